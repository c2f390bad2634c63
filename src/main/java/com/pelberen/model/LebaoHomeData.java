package com.pelberen.model;

import java.util.List;

public class LebaoHomeData {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private String activityImg;
        private String activityUrl;
        private List<DataBean.BannerBean> banner;
        private List<DataBean.MallIndexImgBean> mallIndexImg;
        private List<DataBean.NearHappenBean> nearHappen;
        private int nearHappenNew;
        private List<Proj_modBean> proj_mod;
        private List<Proj_mod_twoBean> proj_mod_two;
        private DataBean.WeathDataBean weathData;

        public String getActivityImg() {
            return activityImg;
        }

        public String getActivityUrl() {
            return activityUrl;
        }

        public List<DataBean.BannerBean> getBanner() {
            return banner;
        }

        public List<DataBean.MallIndexImgBean> getMallIndexImg() {
            return mallIndexImg;
        }

        public List<DataBean.NearHappenBean> getNearHappen() {
            return nearHappen;
        }

        public int getNearHappenNew() {
            return nearHappenNew;
        }

        public List<Proj_modBean> getProj_mod() {
            return proj_mod;
        }

        public List<Proj_mod_twoBean> getProj_mod_two() {
            return proj_mod_two;
        }

        public DataBean.WeathDataBean getWeathData() {
            return weathData;
        }

        public static class BannerBean {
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

        public static class MallIndexImgBean {
            private String currency;
            private String image;
            private String price;
            private String product_id;
            private String title;
            private String url;

            public String getCurrency() {
                return currency;
            }

            public String getImage() {
                return image;
            }

            public String getPrice() {
                return price;
            }

            public String getProduct_id() {
                return product_id;
            }

            public String getTitle() {
                return title;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class NearHappenBean {
            private String pro_num;
            private String title;
            private String transit_link;
            private String type;

            public String getPro_num() {
                return pro_num;
            }

            public String getTitle() {
                return title;
            }

            public String getTransit_link() {
                return transit_link;
            }

            public String getType() {
                return type;
            }
        }

        public static class Proj_modBean {
            private String link;
            private String name;
            private String type;

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        public static class Proj_mod_twoBean {
            private String link;
            private String name;
            private String type;

            public String getLink() {
                return link;
            }

            public String getName() {
                return name;
            }

            public String getType() {
                return type;
            }
        }

        public static class WeathDataBean {
            private String day;
            private String month;

            public String getDay() {
                return day;
            }

            public String getMonth() {
                return month;
            }
        }
    }
}
