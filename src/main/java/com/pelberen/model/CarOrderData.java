package com.pelberen.model;

import java.util.List;

public class CarOrderData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String q_cid;
        private String status;

        public String getQ_cid() {
            return q_cid;
        }

        public String getStatus() {
            return status;
        }
    }
}
