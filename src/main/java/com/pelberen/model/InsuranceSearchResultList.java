package com.pelberen.model;

public class InsuranceSearchResultList {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class ProBean {
            private String commend_desc;
            private String hot_image;
            private String id;
            private String is_public_good;
            private String name;
            private String newfact_money;
            private String policy_feature;
            private String pro_num;
            private String public_good_desc;
            private String tb_base_count;

            public String getCommend_desc() {
                return commend_desc;
            }

            public String getHot_image() {
                return hot_image;
            }

            public String getId() {
                return id;
            }

            public String getIs_public_good() {
                return is_public_good;
            }

            public String getName() {
                return name;
            }

            public String getNewfact_money() {
                return newfact_money;
            }

            public String getPolicy_feature() {
                return policy_feature;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getPublic_good_desc() {
                return public_good_desc;
            }

            public String getTb_base_count() {
                return tb_base_count;
            }
        }
    }
}
