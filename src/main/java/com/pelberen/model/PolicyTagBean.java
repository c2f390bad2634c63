/*
 * Holds a list of assured names, two id/name lists (cate and tags) and a rank type String. Unlike
 * most models here, its DataBean has setters for all four fields and its leaf types have
 * constructors, so callers can build or replace the lists themselves.
 */
package com.pelberen.model;

import java.util.ArrayList;

public class PolicyTagBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<DataBean.AssuredBean> assured;
        /**
         * cate and tags share the TagsBean type, so an item can move between them without
         * conversion.
         */
        private ArrayList<DataBean.TagsBean> cate;
        private String rankType;
        private ArrayList<DataBean.TagsBean> tags;

        public ArrayList<DataBean.AssuredBean> getAssured() {
            return assured;
        }

        /**
         * Stores the given list itself, so later changes the caller makes to it show through
         * getAssured.
         */
        public void setAssured(ArrayList<DataBean.AssuredBean> assured) {
            this.assured = assured;
        }

        public ArrayList<DataBean.TagsBean> getCate() {
            return cate;
        }

        public void setCate(ArrayList<DataBean.TagsBean> cate) {
            this.cate = cate;
        }

        public String getRankType() {
            return rankType;
        }

        public void setRankType(String rankType) {
            this.rankType = rankType;
        }

        public ArrayList<DataBean.TagsBean> getTags() {
            return tags;
        }

        public void setTags(ArrayList<DataBean.TagsBean> tags) {
            this.tags = tags;
        }

        public static class AssuredBean {
            private String name;

            /**
             * The only constructor, so an AssuredBean built in code always gets a name; there is
             * no setter to change it later.
             */
            public AssuredBean(String name) {
                this.name = name;
            }

            public String getName() {
                return name;
            }
        }

        public static class TagsBean {
            private String id;
            private String name;

            /**
             * Takes id before name. Both are Strings, so swapped arguments compile but mislabel
             * the tag.
             */
            public TagsBean(String id, String name) {
                this.id = id;
                this.name = name;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
