/*
 * Holds one page of search hits, a count and a list of articles, under data.article_list. count is
 * a string kept apart from list, and nothing here ties it to list.size(), so code should not
 * assume they agree. Each hit carries the same six text fields as GroupData.DataBean.TweetsBean,
 * but the types are unrelated, so converting one to the other means copying field by field.
 */
package com.pelberen.model.knowledge;

import java.util.List;

public class SearchResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArticleListBean article_list;

        public ArticleListBean getArticle_list() {
            return article_list;
        }

        public static class ArticleListBean {
            private String count;
            private List<ListBean> list;

            public String getCount() {
                return count;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String cate_id;
                private String id;
                private String img;
                private String name;
                private String pageviews;
                private String title;

                public String getCate_id() {
                    return cate_id;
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

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
