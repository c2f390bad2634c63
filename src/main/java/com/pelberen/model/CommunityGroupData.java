package com.pelberen.model;

public class CommunityGroupData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class ListBean {
        }
    }
}
