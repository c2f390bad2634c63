package com.pelberen.model;

import java.util.List;

public class ClaimMoneyDetailData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
