package com.pelberen.model;

public class UninHomeData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class HomeProductBean {
            private String cate_id;
            private String desc;
            private String name;
            private String pro_list;

            public String getCate_id() {
                return cate_id;
            }

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public String getPro_list() {
                return pro_list;
            }

            public static class ProListBean {
                private String commend_desc;
                private String commission_rate;
                private int is_new;
                private String mini_tag;
                private String name;
                private String pro_num;
                private String strict_select_img;

                public String getCommend_desc() {
                    return commend_desc;
                }

                public String getCommission_rate() {
                    return commission_rate;
                }

                public int getIs_new() {
                    return is_new;
                }

                public String getMini_tag() {
                    return mini_tag;
                }

                public String getName() {
                    return name;
                }

                public String getPro_num() {
                    return pro_num;
                }

                public String getStrict_select_img() {
                    return strict_select_img;
                }
            }
        }

        public static class ProductsBean {
            private String pro_img;
            private String pro_num;
            private int type;
            private String url;

            public String getPro_img() {
                return pro_img;
            }

            public String getPro_num() {
                return pro_num;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
