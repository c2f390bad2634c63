/*
 * Holds one community topic's detail: a DataBean with a post count, a visit time, the topic's own
 * info and a list of posts. Every field in these classes is private and has only a getter, so none
 * of the classes assigns its own fields. Each field keeps its Java default (null) until it is
 * filled from outside their methods. Callers should null-check each level, for example getData()
 * and then getPost_list(), before walking down.
 */
package com.pelberen.model;

import java.util.List;

public class CommunityTopicDetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * count is kept as a String, so numeric use needs parsing by the caller; Integer.parseInt
         * throws on a null or non-digit value.
         */
        private String count;
        private String visit_time;
        private TopicInfoBean topic_info;
        private List<PostListBean> post_list;

        public String getCount() {
            return count;
        }

        public String getVisit_time() {
            return visit_time;
        }

        public TopicInfoBean getTopic_info() {
            return topic_info;
        }

        public List<PostListBean> getPost_list() {
            return post_list;
        }

        /**
         * One post in the topic list; all eleven fields, including replies and views, are Strings.
         */
        public static class PostListBean {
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

            public String getDigest() {
                return digest;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPid() {
                return pid;
            }

            public String getPost_img() {
                return post_img;
            }

            public String getReplies() {
                return replies;
            }

            public String getSubject() {
                return subject;
            }

            public String getTid() {
                return tid;
            }

            public String getTime_before() {
                return time_before;
            }

            public String getUid() {
                return uid;
            }

            public String getViews() {
                return views;
            }
        }

        /**
         * Topic header info; join_num is a String like count above.
         */
        public static class TopicInfoBean {
            private String desc;
            private String join_num;
            private String subject;

            public String getDesc() {
                return desc;
            }

            public String getJoin_num() {
                return join_num;
            }

            public String getSubject() {
                return subject;
            }
        }
    }
}
