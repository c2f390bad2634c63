/*
 * A shared static counter; MainThreadResetTask sets it back to zero on success.
 */
package net.rentarex;

public abstract class RequestState {
    public static int pendingCount;
}
