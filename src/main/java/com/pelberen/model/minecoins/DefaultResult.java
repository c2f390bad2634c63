/*
 * Reads only a status int, which stays 0 unless set from outside.
 */
package com.pelberen.model.minecoins;

public class DefaultResult {

    private int status;

    public int getStatus() {
        return status;
    }
}
