/*
 * Read-only user list nested three levels deep, data then focus then list, so callers walk
 * getData().getFocus().getList() and must null-check at each step. Each entry has string id,
 * nickname and headimgurl plus an int isFocus.
 */
package com.pelberen.model;

import java.util.List;

public class CommunityFansListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private FocusBean focus;

        public FocusBean getFocus() {
            return focus;
        }

        public static class FocusBean {
            private List<ListBean> list;

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String nickname;
                private String headimgurl;
                /**
                 * isFocus is a primitive int, so an absent value reads as 0 rather than null.
                 */
                private int isFocus;

                public String getId() {
                    return id;
                }

                public String getNickname() {
                    return nickname;
                }

                public String getHeadimgurl() {
                    return headimgurl;
                }

                public int getIsFocus() {
                    return isFocus;
                }
            }
        }
    }
}
