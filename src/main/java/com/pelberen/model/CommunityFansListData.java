package com.pelberen.model;

public class CommunityFansListData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class FocusBean {
            public static class ListBean {
            }
        }
    }
}
