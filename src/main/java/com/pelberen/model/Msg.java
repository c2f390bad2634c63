/*
 * Carries only an int status, which reads as 0 when never set.
 */
package com.pelberen.model;

public class Msg {
    private int status;

    public int getStatus() {
        return status;
    }
}
