package com.pelberen.model;

public class IsFirstInsure {
    private String data;

    public String getData() {
        return data;
    }
}
