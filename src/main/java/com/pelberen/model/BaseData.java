/*
 * Holder for a single result string, which is null when absent.
 */
package com.pelberen.model;

public class BaseData {
    private String result;

    public String getResult() {
        return result;
    }
}
