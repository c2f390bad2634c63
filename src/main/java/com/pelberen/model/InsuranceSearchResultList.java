/*
 * Wraps a DataBean with an int count and a pro list of ProBean products. Each product has an id,
 * pro_num, name, descriptive strings, a policy_feature list and an int is_public_good. Everything
 * is exposed through getters only, so fields stay null or 0 until filled from outside the class.
 */
package com.pelberen.model;

import java.util.List;

public class InsuranceSearchResultList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * count is a separate int, not derived from pro, so it need not equal getPro().size(); it
         * reads 0 when never set.
         */
        private int count;
        private List<ProBean> pro;

        public int getCount() {
            return count;
        }

        public List<ProBean> getPro() {
            return pro;
        }

        public static class ProBean {
            private String commend_desc;
            private String hot_image;
            private String id;
            /**
             * is_public_good is an int flag next to the public_good_desc string; an unset value
             * reads 0.
             */
            private int is_public_good;
            private String name;
            private String newfact_money;
            private List<String> policy_feature;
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
