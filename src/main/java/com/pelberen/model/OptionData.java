package com.pelberen.model;

public class OptionData {
    private String name;

    public String getName() {
        return name;
    }
}
