package com.pelberen.model.minecoins;

public class MinePrivilegeDetailListBean {
    private String data;

    public String getData() {
        return data;
    }
}
