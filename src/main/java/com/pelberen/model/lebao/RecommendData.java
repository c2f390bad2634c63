/*
 * Wraps one response in two levels that are both named data. The outer bean holds an int status
 * and a DataBeanX, and DataBeanX holds a page count and the list of DataBean entries, so callers
 * reach the list through getData().getData(). A DataBean can be built through either of two
 * constructors or filled field by field with setters. Nothing here validates or derives any value.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class RecommendData {

    private DataBeanX data;
    private int status;

    public DataBeanX getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class DataBeanX {

        private int pages;
        /**
         * A list of the DataBean nested just below, which shares its simple name with the DataBean
         * classes in MineUserData and MyFavData but is a different type; refer to it as
         * RecommendData.DataBeanX.DataBean when the names could clash.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public int getPages() {
            return pages;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class DataBean {
            /**
             * The ten-argument form leaves image_list, image_width and tabs null. Most of its
             * parameters are adjacent Strings, so a swapped argument still compiles. For example,
             * new DataBean("1","t","c","n","h","5","a","u","300",1) sets collect_count to "5",
             * address to "a", image_height to "300" and is_collect to 1.
             */
            public DataBean(String id, String title, String city_id, String nickname, String head_img, String collect_count, String address, String image_url, String image_height, int is_collect) {
                this.id = id;
                this.title = title;
                this.city_id = city_id;
                this.nickname = nickname;
                this.head_img = head_img;
                this.collect_count = collect_count;
                this.address = address;
                this.image_url = image_url;
                this.image_height = image_height;
                this.is_collect = is_collect;
            }

            private String id;
            private String title;
            private String city_id;
            private String nickname;
            private String head_img;
            private String address;
            private String image_url;
            private String image_height;
            private int    is_collect;
            private String collect_count;
            /**
             * image_list is held as one String rather than a List. image_width and image_height
             * are Strings too, so any size arithmetic needs parsing, such as
             * Integer.parseInt("300").
             */
            private String image_list;
            private String image_width;
            /**
             * Typed Object, so any value fits; a caller must check its runtime type with
             * instanceof before casting, or a ClassCastException follows.
             */
            private Object tabs;

            public String getCollect_count() {
                return collect_count;
            }

            public void setCollect_count(String collect_count) {
                this.collect_count = collect_count;
            }

            public String getImage_list() {
                return image_list;
            }

            public void setImage_list(String image_list) {
                this.image_list = image_list;
            }

            public String getImage_width() {
                return image_width;
            }

            public void setImage_width(String image_width) {
                this.image_width = image_width;
            }

            public Object getTabs() {
                return tabs;
            }

            public void setTabs(Object tabs) {
                this.tabs = tabs;
            }

            /**
             * The thirteen-argument form sets every field. It puts image_list and tabs right after
             * collect_count and puts image_width before image_height, so a call written for the
             * ten-argument order does not carry over by simply adding arguments at the end.
             */
            public DataBean(String id, String title, String city_id, String nickname, String head_img, String collect_count, String image_list, Object tabs, String address, String image_url, String image_width, String image_height, int is_collect) {
                this.id = id;
                this.title = title;
                this.city_id = city_id;
                this.nickname = nickname;
                this.head_img = head_img;
                this.collect_count = collect_count;
                this.image_list = image_list;
                this.tabs = tabs;
                this.address = address;
                this.image_url = image_url;
                this.image_width = image_width;
                this.image_height = image_height;
                this.is_collect = is_collect;
            }

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getCity_id() {
                return city_id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getHead_img() {
                return head_img;
            }

            public String getAddress() {
                return address;
            }

            public String getImage_url() {
                return image_url;
            }

            public String getImage_height() {
                return image_height;
            }

            public int getIs_collect() {
                return is_collect;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setImage_height(String image_height) {
                this.image_height = image_height;
            }

            public void setIs_collect(int is_collect) {
                this.is_collect = is_collect;
            }
        }
    }
}
