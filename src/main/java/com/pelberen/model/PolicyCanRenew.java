package com.pelberen.model;

public class PolicyCanRenew {
    private String data;

    public String getData() {
        return data;
    }
}
