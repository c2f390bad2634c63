package com.pelberen.model.knowledge;

public class GroupData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class CateNavBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TweetsBean {
            private String cate_id;
            private String id;
            private String img;
            private String name;
            private String pageviews;
            private String title;

            public TweetsBean(String id, String title, String img, String pageviews, String cate_id, String name) {
                this.id = id;
                this.title = title;
                this.img = img;
                this.pageviews = pageviews;
                this.cate_id = cate_id;
                this.name = name;
            }
        }
    }
}
