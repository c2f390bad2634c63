package com.pelberen.model;

public class CommunityListPostData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class PostListBean {
            public static class ListBean {
            }
        }
    }
}
