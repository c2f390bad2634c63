/*
 * Models a history list response: an int status and a list of DataBean records, each made of seven
 * String fields with plain accessors. The list is held by reference and is null until setData
 * runs.
 */
package com.pelberen.model;

import java.util.List;

/**
 * @describe 电子保单记录Bean
 */
public class PolicyInvoiceHistoryBean {

    /**
     * status : 2
     * data : [{"c_time":"str","status":"1","type":"3","status_match":"str","policy_num":"str","type_match":"str","detail_url":"str"}]
     */

    private int status;
    /**
     * c_time : str
     * status : 1
     * type : 3
     * status_match : str
     * policy_num : str
     * type_match : str
     * detail_url : str
     */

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

    /**
     * Static nested record. Here type is a String, while the policy detail bean declares type as
     * an int, so values from the two classes compare only after one side is converted.
     */
    public static class DataBean {
        private String c_time;
        private String status;
        private String type;
        /**
         * status_match and type_match sit beside status and type with no mapping between them, and
         * each of the four is filled independently.
         */
        private String status_match;
        private String policy_num;
        private String type_match;
        /**
         * detail_url is stored as given, with no check that it is non-empty.
         */
        private String detail_url;

        public String getC_time() {
            return c_time;
        }

        public void setC_time(String c_time) {
            this.c_time = c_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getStatus_match() {
            return status_match;
        }

        public void setStatus_match(String status_match) {
            this.status_match = status_match;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public void setPolicy_num(String policy_num) {
            this.policy_num = policy_num;
        }

        public String getType_match() {
            return type_match;
        }

        public void setType_match(String type_match) {
            this.type_match = type_match;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }
    }
}
