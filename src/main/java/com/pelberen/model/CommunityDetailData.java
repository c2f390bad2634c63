/*
 * Read-only detail of one post with its comments: data holds a PostBean, a CommentDataBean
 * wrapping a list of comment entries, and a visit_time string. No field is written in this class,
 * so each getter can return null and callers must check each level, from getData() through
 * getCommentData() to getList(). Counts such as replies and views are text, not numbers.
 */
package com.pelberen.model;

import java.util.List;

public class CommunityDetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CommentDataBean commentData;
        private PostBean post;
        private String visit_time;

        public CommentDataBean getCommentData() {
            return commentData;
        }

        public PostBean getPost() {
            return post;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public static class CommentDataBean {
            private List<DataBean.CommentDataBean.ListBean> list;

            public List<DataBean.CommentDataBean.ListBean> getList() {
                return list;
            }

            /**
             * Each comment carries its own uid, nickname and headimgurl, so author details are
             * read per comment rather than looked up through another type here.
             */
            public static class ListBean {
                private String id;
                private String uid;
                private String nickname;
                private String headimgurl;
                private String content;
                private String time_flag;

                public String getId() {
                    return id;
                }

                public String getUid() {
                    return uid;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public String getContent() {
                    return content;
                }

                /**
                 * time_flag is returned as given; no formatting happens in this class.
                 */
                public String getTime_flag() {
                    return time_flag;
                }
            }
        }

        /**
         * replies is stored independently of the comment list, so its value need not equal the
         * list size; views is likewise just a string as received.
         */
        public static class PostBean {
            private String content;
            private String digest;
            private String headimgurl;
            private String nickname;
            private String replies;
            private String subject;
            private String time_flag;
            private String uid;
            private String views;

            public String getContent() {
                return content;
            }

            public String getDigest() {
                return digest;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }

            public String getNickname() {
                return nickname;
            }

            public String getReplies() {
                return replies;
            }

            public String getSubject() {
                return subject;
            }

            public String getTime_flag() {
                return time_flag;
            }

            public String getUid() {
                return uid;
            }

            public String getViews() {
                return views;
            }
        }
    }
}
