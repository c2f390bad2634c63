/*
 * Holds a response made of an int status and a list of entries, each entry a flat set of eleven
 * string fields with getters and setters. No field is checked or converted, so money and the times
 * stay as the text that was supplied.
 */
package com.pelberen.model;

import java.util.List;

public class ConfirmLoveOrderData {

    /**
     * The top-level status is an int, while each entry's status is a String, so the two are
     * compared in different ways.
     */
    private int status;

    /**
     * Null until setData is called; getData returns the same list reference, so changes made
     * through it show here.
     */
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Static nested, so an entry can be created without an outer instance.
     */
    public static class DataEntity {
        private String assured_name;
        private String com_img;
        private String num_id;
        private String policy_num;
        private String pro_name;
        private String s_time;
        private String e_time;
        private String status;
        private String ali_url;
        /**
         * Money is a String; any arithmetic on it needs parsing by the caller.
         */
        private String money;
        private String wx_url;

        public String getAli_url() {
            return ali_url;
        }

        public void setAli_url(String ali_url) {
            this.ali_url = ali_url;
        }

        public String getAssured_name() {
            return assured_name;
        }

        public void setAssured_name(String assured_name) {
            this.assured_name = assured_name;
        }

        public String getCom_img() {
            return com_img;
        }

        public void setCom_img(String com_img) {
            this.com_img = com_img;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getNum_id() {
            return num_id;
        }

        public void setNum_id(String num_id) {
            this.num_id = num_id;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public void setPolicy_num(String policy_num) {
            this.policy_num = policy_num;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getWx_url() {
            return wx_url;
        }

        public void setWx_url(String wx_url) {
            this.wx_url = wx_url;
        }
    }
}
