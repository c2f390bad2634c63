/*
 * Read-only holder for two lists under data: top_list of pid and subject pairs, and topic_list of
 * tid, subject and join_num. The two element types use different id fields, so code handling both
 * must not mix pid and tid.
 */
package com.pelberen.model;

import java.util.List;

public class CommunityData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TopListBean> top_list;
        private List<TopicListBean> topic_list;

        public List<TopListBean> getTop_list() {
            return top_list;
        }

        public List<TopicListBean> getTopic_list() {
            return topic_list;
        }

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
            private String tid;
            private String subject;
            private String join_num;

            public String getTid() {
                return tid;
            }

            public String getSubject() {
                return subject;
            }

            /**
             * join_num is a string, so sorting or comparing by it needs parsing first, and it may
             * be null.
             */
            public String getJoin_num() {
                return join_num;
            }
        }
    }
}
