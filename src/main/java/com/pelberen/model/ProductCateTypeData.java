package com.pelberen.model;

import java.util.List;

public class ProductCateTypeData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private List<String> child_cate;
        private String name;

        public List<String> getChild_cate() {
            return child_cate;
        }

        public String getName() {
            return name;
        }
    }
}
