package com.pelberen.model.minecoins;

public class MinePrivilegeRefound {
    private String data;
    private String status;

    public String getData() {
        return data;
    }

    public String getStatus() {
        return status;
    }
}
