/*
 * Holds a status code and a list of policy records, each record carrying every value, times and
 * amount included, as a String. Callers read the status first and then walk the DataEntity objects
 * from getData(). Nothing here parses, validates or converts, so all formatting is left to whoever
 * reads the fields.
 */
package com.pelberen.model;

import java.util.List;

public class PolicySearchData {

    /**
     * Defaults to 0 until set, and the class gives it no meaning of its own.
     */
    private int status;
    /**
     * Stays null until setData is called, so an empty list and a missing list are different states
     * for callers.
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

    /**
     * Stores the given list reference itself, so later changes to that list show through getData.
     */
    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Holds one record per list entry. Every field is a nullable String, so money and the two
     * times must be parsed by the reader. The field names double as the keys that a field-based
     * JSON mapper such as Gson would bind, so renaming a field changes which key it reads.
     */
    public static class DataEntity {
        private String s_time;
        private String e_time;
        private String pro_name;
        private String pro_num;
        private String policy_num;
        private String num_id;
        private String money;
        private String ali_url;
        private String order_detail_url;
        private String policy_url;
        private String cmp_img;
        private String order_status;
        private String btb_name;

        public String getOrder_detail_url() {
            return order_detail_url;
        }

        public void setOrder_detail_url(String order_detail_url) {
            this.order_detail_url = order_detail_url;
        }

        public String getAli_url() {
            return ali_url;
        }

        public void setAli_url(String ali_url) {
            this.ali_url = ali_url;
        }

        public String getPolicy_url() {
            return policy_url;
        }

        public void setPolicy_url(String policy_url) {
            this.policy_url = policy_url;
        }

        public String getBtb_name() {
            return btb_name;
        }

        public void setBtb_name(String btb_name) {
            this.btb_name = btb_name;
        }

        public String getCmp_img() {
            return cmp_img;
        }

        public void setCmp_img(String cmp_img) {
            this.cmp_img = cmp_img;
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

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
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

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }
    }
}
