package com.pelberen.model;

public class CommunityListPostData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class PostListBean {
            public static class ListBean {
                private String digest;
                private String head_img;
                private String nickname;
                private String pid;
                private String post_img;
                private String replies;
                private String subject;
                private String tid;
                private String time_before;
                private String uid;
                private String views;

                public ListBean(String pid, String uid, String tid, String subject, String digest, String replies, String views, String nickname, String head_img, String post_img, String time_before) {
                    this.pid = pid;
                    this.uid = uid;
                    this.tid = tid;
                    this.subject = subject;
                    this.digest = digest;
                    this.replies = replies;
                    this.views = views;
                    this.nickname = nickname;
                    this.head_img = head_img;
                    this.post_img = post_img;
                    this.time_before = time_before;
                }
            }
        }
    }
}
