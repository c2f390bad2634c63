/*
 * Wraps a DataBean holding one ComBean with company fields (name, desc, img_brand, company_url)
 * and a pro list of ProBean products. ProBean can be built directly through its eleven-argument
 * constructor. ComBean and DataBean have no constructor or setters, so their fields stay null
 * until filled from outside the class.
 */
package com.pelberen.model;

import java.util.List;

public class InsuranceListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ComBean com;
        private List<DataBean.ProBean> pro;

        public ComBean getCom() {
            return com;
        }

        public List<DataBean.ProBean> getPro() {
            return pro;
        }

        public static class ComBean {
            private String company_url;
            private String desc;
            private String img_brand;
            private String name;

            public String getCompany_url() {
                return company_url;
            }

            public String getDesc() {
                return desc;
            }

            public String getImg_brand() {
                return img_brand;
            }

            public String getName() {
                return name;
            }
        }

        public static class ProBean {
            private String commend_desc;
            private String desc;
            private String hot_image;
            private String id;
            private int is_public_good;
            private String name;
            /**
             * newfact_money and tb_base_count are Strings, so any price or count arithmetic needs
             * parsing first.
             */
            private String newfact_money;
            private List<String> policy_feature;
            private String pro_num;
            private String public_good_desc;
            private String tb_base_count;

            /**
             * Arguments go in this order, not in field declaration order: id, pro_num, name,
             * commend_desc, hot_image, newfact_money, desc, tb_base_count, policy_feature,
             * is_public_good, public_good_desc. Swapping two adjacent Strings still compiles but
             * stores them in the wrong fields. Declaring this constructor also removes Java's
             * implicit no-argument constructor.
             */
            public ProBean(String id, String pro_num, String name, String commend_desc, String hot_image, String newfact_money, String desc, String tb_base_count, List<String> policy_feature, int is_public_good, String public_good_desc) {
                this.id = id;
                this.pro_num = pro_num;
                this.name = name;
                this.commend_desc = commend_desc;
                this.hot_image = hot_image;
                this.newfact_money = newfact_money;
                this.desc = desc;
                this.tb_base_count = tb_base_count;
                // The list is stored as passed, not copied, so later changes to the caller's list
                // show through getPolicy_feature().
                this.policy_feature = policy_feature;
                this.is_public_good = is_public_good;
                this.public_good_desc = public_good_desc;
            }

            public String getHot_image() {
                return hot_image;
            }

            public int getIs_public_good() {
                return is_public_good;
            }

            public String getName() {
                return name;
            }

            public String getNewfact_money() {
                return newfact_money;
            }

            public List<String> getPolicy_feature() {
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
