/*
 * Declares an empty type with no fields or methods.
 */
package com.pelberen.model.minecoins;

public class InviteFriends {
}
