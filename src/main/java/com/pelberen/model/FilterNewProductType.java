package com.pelberen.model;

public class FilterNewProductType {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String cate;

        public String getCate() {
            return cate;
        }

        public static class CateBean {
            private String desc;
            private String name;

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }
        }
    }
}
