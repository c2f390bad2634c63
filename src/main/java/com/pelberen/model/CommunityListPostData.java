/*
 * Read-only page of posts: data carries a visit_time string and a post_list wrapper whose list
 * holds ListBean items. ListBean is the one type here with a constructor, so entries can be built
 * in code as well as loaded.
 */
package com.pelberen.model;

import java.util.List;

public class CommunityListPostData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String visit_time;
        private PostListBean post_list;

        public String getVisit_time() {
            return visit_time;
        }

        public PostListBean getPost_list() {
            return post_list;
        }

        public static class PostListBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            /**
             * Each entry keeps pid and tid as separate strings, plus uid, author nickname and
             * head_img, post_img and reply and view counts as text.
             */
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

                /**
                 * Eleven string parameters in an order unlike the field declarations: pid, uid,
                 * tid, subject, digest, replies, views, nickname, head_img, post_img, time_before.
                 * Since all share one type, swapped arguments compile without error, so match this
                 * order exactly; values are stored unchecked, nulls included.
                 */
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

                public String getPid() {
                    return pid;
                }

                public String getUid() {
                    return uid;
                }

                public String getTid() {
                    return tid;
                }

                public String getSubject() {
                    return subject;
                }

                public String getDigest() {
                    return digest;
                }

                public String getReplies() {
                    return replies;
                }

                public String getViews() {
                    return views;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getHead_img() {
                    return head_img;
                }

                public String getPost_img() {
                    return post_img;
                }

                /**
                 * time_before is returned as given; no time computation happens here.
                 */
                public String getTime_before() {
                    return time_before;
                }
            }
        }
    }
}
