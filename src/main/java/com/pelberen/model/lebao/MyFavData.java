/*
 * Wraps one response in an int status plus a DataBean that carries a page count, an item String
 * and a list of ArticleListBean entries. Each entry is a flat set of Strings plus a tag list.
 * Every method only reads or replaces one field, so callers reach an entry through
 * getData().getArticle_list().get(i) and must check each step for null.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class MyFavData {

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

        private String                 item;
        /**
         * An int, unlike item, so it needs no parsing; it is 0 until set, which reads the same as
         * a response reporting zero pages.
         */
        private int                    pages;
        /**
         * The setter stores and the getter returns the same reference, so a caller that adds or
         * removes entries through the getter changes this bean. Both an empty list and null are
         * possible.
         */
        private List<ArticleListBean> article_list;

        public List<ArticleListBean> getArticle_list() {
            return article_list;
        }

        public String getItem() {
            return item;
        }

        public int getPages() {
            return pages;
        }

        public void setArticle_list(List<ArticleListBean> article_list) {
            this.article_list = article_list;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public static class ArticleListBean {

            private String      id;
            private String      title;
            private String      cate_id;
            private String      img;
            private String      name;
            private String      ad_img;
            private String      ad_img2;
            private String      ad_img3;
            private String      cover_img;
            /**
             * A String, so sorting entries by it compares text: "100" sorts before "99" because
             * '1' is less than '9'. A numeric order needs Integer.parseInt on each value.
             */
            private String      pageviews;
            /**
             * A nested list of Strings that is null when never set; like article_list, it is
             * shared rather than copied by its getter and setter.
             */
            private List<String> tag;

            public String getAd_img() {
                return ad_img;
            }

            public String getAd_img2() {
                return ad_img2;
            }

            public String getAd_img3() {
                return ad_img3;
            }

            public String getCate_id() {
                return cate_id;
            }

            public String getCover_img() {
                return cover_img;
            }

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getName() {
                return name;
            }

            public String getPageviews() {
                return pageviews;
            }

            public List<String> getTag() {
                return tag;
            }

            public String getTitle() {
                return title;
            }

            public void setAd_img(String ad_img) {
                this.ad_img = ad_img;
            }

            public void setAd_img2(String ad_img2) {
                this.ad_img2 = ad_img2;
            }

            public void setAd_img3(String ad_img3) {
                this.ad_img3 = ad_img3;
            }

            public void setCate_id(String cate_id) {
                this.cate_id = cate_id;
            }

            public void setCover_img(String cover_img) {
                this.cover_img = cover_img;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPageviews(String pageviews) {
                this.pageviews = pageviews;
            }

            public void setTag(List<String> tag) {
                this.tag = tag;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
