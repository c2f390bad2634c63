package com.pelberen.model;

public class GetallPendantData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
