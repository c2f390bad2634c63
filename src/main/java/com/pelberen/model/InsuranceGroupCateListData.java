/*
 * Holds a category-list reply: an integer status plus DataBean entries. Each entry describes one
 * item by name and pro_num, several description texts, an image, two money values, two counts and
 * a policy_feature string list. Every member is a plain getter or setter with no checks, so each
 * field is null or 0 until set.
 */
package com.pelberen.model;

import java.util.List;

public class InsuranceGroupCateListData {

    private int status;
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        private String name;
        private String pro_num;
        private String fine_desc;
        private String public_good_desc;
        private String commend_desc;
        private String hot_image;
        /**
         * An int rather than a boolean, so callers test its numeric value; nothing here fixes
         * which value turns the public-good description on.
         */
        private int is_public_good;
        /**
         * base_money and newfact_money are strings, so they must be parsed before any arithmetic
         * or comparison.
         */
        private String base_money;
        private String newfact_money;
        /**
         * tb_base_count is an int while tb_count is a String, so combining them needs a parse
         * first. For example, 100 and "25" give 125 only after Integer.parseInt("25").
         */
        private int tb_base_count;
        private String tb_count;
        /**
         * Null until set, so callers should check it before iterating over the feature strings.
         */
        private List<String> policy_feature;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }

        public String getFine_desc() {
            return fine_desc;
        }

        public void setFine_desc(String fine_desc) {
            this.fine_desc = fine_desc;
        }

        public String getPublic_good_desc() {
            return public_good_desc;
        }

        public void setPublic_good_desc(String public_good_desc) {
            this.public_good_desc = public_good_desc;
        }

        public String getCommend_desc() {
            return commend_desc;
        }

        public void setCommend_desc(String commend_desc) {
            this.commend_desc = commend_desc;
        }

        public String getHot_image() {
            return hot_image;
        }

        public void setHot_image(String hot_image) {
            this.hot_image = hot_image;
        }

        public int getIs_public_good() {
            return is_public_good;
        }

        public void setIs_public_good(int is_public_good) {
            this.is_public_good = is_public_good;
        }

        public String getBase_money() {
            return base_money;
        }

        public void setBase_money(String base_money) {
            this.base_money = base_money;
        }

        public String getNewfact_money() {
            return newfact_money;
        }

        public void setNewfact_money(String newfact_money) {
            this.newfact_money = newfact_money;
        }

        public int getTb_base_count() {
            return tb_base_count;
        }

        public void setTb_base_count(int tb_base_count) {
            this.tb_base_count = tb_base_count;
        }

        public String getTb_count() {
            return tb_count;
        }

        public void setTb_count(String tb_count) {
            this.tb_count = tb_count;
        }

        public List<String> getPolicy_feature() {
            return policy_feature;
        }

        public void setPolicy_feature(List<String> policy_feature) {
            this.policy_feature = policy_feature;
        }
    }
}
