package com.pelberen.model;

import java.util.List;

public class MoneyDetailData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String order_sn;

        public String getOrder_sn() {
            return order_sn;
        }
    }
}
