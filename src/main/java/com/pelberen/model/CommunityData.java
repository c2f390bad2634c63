package com.pelberen.model;

public class CommunityData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class TopListBean {
            private String pid;
            private String subject;

            public String getPid() {
                return pid;
            }

            public String getSubject() {
                return subject;
            }
        }

        public static class TopicListBean {
        }
    }
}
