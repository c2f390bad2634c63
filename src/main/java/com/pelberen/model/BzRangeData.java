/*
 * Declares no fields or methods, so each instance carries no state.
 */
package com.pelberen.model;

public class BzRangeData {
}
