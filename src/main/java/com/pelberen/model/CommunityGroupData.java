/*
 * Read-only profile-style record: data holds visit_time, headimgurl, nickname, focusCount,
 * fansCount and an int isFocus, plus a list of post summaries with pid, subject, replies, views
 * and time_before. The list sits directly on DataBean, one level shallower than the post list in
 * CommunityListPostData.
 */
package com.pelberen.model;

import java.util.List;

public class CommunityGroupData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String visit_time;
        private String headimgurl;
        private String nickname;
        /**
         * focusCount and fansCount are strings and are not tied to any list here, so they must be
         * parsed before arithmetic.
         */
        private String focusCount;
        private String fansCount;
        /**
         * Primitive int, so a missing value reads as 0.
         */
        private int isFocus;
        private List<ListBean> list;

        public String getVisit_time() {
            return visit_time;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getNickname() {
            return nickname;
        }

        public String getFocusCount() {
            return focusCount;
        }

        public String getFansCount() {
            return fansCount;
        }

        public int getIsFocus() {
            return isFocus;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String pid;
            private String subject;
            private String replies;
            private String views;
            private String time_before;

            public String getPid() {
                return pid;
            }

            public String getSubject() {
                return subject;
            }

            public String getReplies() {
                return replies;
            }

            public String getViews() {
                return views;
            }

            public String getTime_before() {
                return time_before;
            }
        }
    }
}
