package com.pelberen.model.minecoins;

public class DefaultResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
