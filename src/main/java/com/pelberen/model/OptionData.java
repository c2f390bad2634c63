/*
 * Immutable wrapper for a single name set at construction.
 */
package com.pelberen.model;

public class OptionData {
    private String name;

    public OptionData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
