/*
 * Wraps one response in an int status and a DataBean holding host, msg, two int values and a list
 * of TabListBean rows. Each row is a flat record of Strings plus one int. All methods are plain
 * field accessors, so any selection logic over the rows lives with the callers that read
 * getTabList().
 */
package com.pelberen.model.lebao;

import java.util.List;

public class PerfectUserTabListData {

    private DataBean data;
    private int      status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBean {
        private            String       host;
        /**
         * gift_status and have_add are ints that default to 0 when never set; the other DataBean
         * values are Strings that default to null.
         */
        private int gift_status;
        private            String       msg;
        private int        have_add;
        /**
         * The setter stores and the getter returns the same list reference without copying it, so
         * a caller editing the list through getTabList changes this bean.
         */
        private List<TabListBean> tabList;

        public int getGift_status() {
            return gift_status;
        }

        public int getHave_add() {
            return have_add;
        }

        public String getHost() {
            return host;
        }

        public String getMsg() {
            return msg;
        }

        public List<TabListBean> getTabList() {
            return tabList;
        }

        public void setGift_status(int gift_status) {
            this.gift_status = gift_status;
        }

        public void setHave_add(int have_add) {
            this.have_add = have_add;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setTabList(List<TabListBean> tabList) {
            this.tabList = tabList;
        }

        public static class TabListBean {

            private String id;
            private String title;
            private String icon;
            /**
             * The only int in the row; it defaults to 0 when unset, which cannot be told apart
             * from an explicit 0.
             */
            private int    my_select;
            private String type;
            private String title_desc;
            private String look;
            private String ord;
            private String c_time;
            /**
             * A String here while the outer status is an int, so checks on this value compare
             * text. For example, write "1".equals(getStatus()) rather than getStatus() == 1.
             */
            private String status;

            public String getC_time() {
                return c_time;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getLook() {
                return look;
            }

            public int getMy_select() {
                return my_select;
            }

            public String getOrd() {
                return ord;
            }

            public String getStatus() {
                return status;
            }

            public String getTitle() {
                return title;
            }

            public String getTitle_desc() {
                return title_desc;
            }

            public String getType() {
                return type;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setLook(String look) {
                this.look = look;
            }

            public void setMy_select(int my_select) {
                this.my_select = my_select;
            }

            public void setOrd(String ord) {
                this.ord = ord;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setTitle_desc(String title_desc) {
                this.title_desc = title_desc;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
