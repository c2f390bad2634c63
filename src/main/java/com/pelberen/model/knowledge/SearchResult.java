package com.pelberen.model.knowledge;

public class SearchResult {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class ArticleListBean {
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
