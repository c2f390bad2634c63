package com.pelberen.model.knowledge;

public class ChildListData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class CateListBean {
            public static class ListBean {
                private String id;
                private String img;
                private String pageviews;
                private String title;

                public String getId() {
                    return id;
                }

                public String getImg() {
                    return img;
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
