package com.pelberen.model.minecoins;

public class PunchcardTodo {
    private String data;
    private int status;

    public String getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
