package com.pelberen.model;

public class UnionUserInfo {
    private String data;

    public String getData() {
        return data;
    }
}
