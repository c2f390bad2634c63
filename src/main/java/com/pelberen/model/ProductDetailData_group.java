/*
 * Models a group product's detail in one DataEntity: names, ages, money values, images, share
 * fields, feature lines and counts. Every field is read-only. is_insured is the only int; the rest
 * are Strings or a String list.
 */
package com.pelberen.model;

import java.util.List;

public class ProductDetailData_group {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private String age;
        private String banner_img;
        /**
         * base_money and fact_money are separate Strings; nothing here derives one from the other.
         */
        private String base_money;
        private String claim_info;
        private String day_count;
        private String fact_money;
        private String id;
        /**
         * is_collection is a String while is_insured is an int, so callers test one with equals
         * and the other with ==.
         */
        private String is_collection;
        /**
         * Reads as 0 when absent.
         */
        private int is_insured;
        private String name;
        private List<String> policy_feature;
        private String pro_num;
        private String share;
        private String share_desc;
        private String share_img;
        private String show_img;
        private String tb_count;

        public String getAge() {
            return age;
        }

        public String getBanner_img() {
            return banner_img;
        }

        public String getBase_money() {
            return base_money;
        }

        public String getClaim_info() {
            return claim_info;
        }

        public String getDay_count() {
            return day_count;
        }

        public String getFact_money() {
            return fact_money;
        }

        public String getId() {
            return id;
        }

        public String getIs_collection() {
            return is_collection;
        }

        public int getIs_insured() {
            return is_insured;
        }

        public String getName() {
            return name;
        }

        public List<String> getPolicy_feature() {
            return policy_feature;
        }

        public String getPro_num() {
            return pro_num;
        }

        public String getShare() {
            return share;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShow_img() {
            return show_img;
        }

        public String getTb_count() {
            return tb_count;
        }
    }
}
