/*
 * Groups a list of articles (tweets) with a list of category navigation entries under data.
 * CateNavBean has only getters and no constructor of its own. TweetsBean can also be built in code
 * through its six-argument constructor.
 */
package com.pelberen.model.knowledge;

import java.util.List;

public class GroupData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TweetsBean> tweets;
        private List<CateNavBean> cate_nav;

        public List<TweetsBean> getTweets() {
            return tweets;
        }

        public List<CateNavBean> getCate_nav() {
            return cate_nav;
        }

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

            /**
             * Parameter order (id, title, img, pageviews, cate_id, name) differs from the field
             * declaration order (cate_id, id, img, name, pageviews, title). All six are Strings,
             * so a call written in field order compiles but misplaces values: its first argument
             * lands in id instead of cate_id, and its second in title instead of id.
             */
            public TweetsBean(String id, String title, String img, String pageviews, String cate_id, String name) {
                this.id = id;
                this.title = title;
                this.img = img;
                this.pageviews = pageviews;
                this.cate_id = cate_id;
                this.name = name;
            }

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
