package com.pelberen.model;

import java.util.List;

public class MyDiscountHistoryData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
