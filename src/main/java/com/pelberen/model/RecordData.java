package com.pelberen.model;

import java.util.List;

public class RecordData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String apply_no;

        public String getApply_no() {
            return apply_no;
        }
    }
}
