/*
 * Holds one shared static HandlerHolder, built with the argument 26.
 */
package net.rentarex;

import util.HandlerHolder;

public abstract class HttpClientHolder {

    public static final HandlerHolder client = new HandlerHolder(26);
}
