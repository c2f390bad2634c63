package com.pelberen.model;

public class CompanyData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String app_startup_img;
        private String id;
        private String name;

        public String getApp_startup_img() {
            return app_startup_img;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
