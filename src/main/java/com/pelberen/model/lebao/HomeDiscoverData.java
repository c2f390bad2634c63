package com.pelberen.model.lebao;

public class HomeDiscoverData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bannerList;
        private String hotTopicList;

        public String getBannerList() {
            return bannerList;
        }

        public String getHotTopicList() {
            return hotTopicList;
        }

        public static class BannerListBean {
            private String img_url;
            private String name;
            private String pro_num;
            private String transit_link;
            private String type;

            public String getImg_url() {
                return img_url;
            }

            public String getName() {
                return name;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getTransit_link() {
                return transit_link;
            }

            public String getType() {
                return type;
            }
        }

        public static class HotTopicListBean {
            private String title;
            private String topic_id;

            public String getTitle() {
                return title;
            }

            public String getTopic_id() {
                return topic_id;
            }
        }
    }
}
