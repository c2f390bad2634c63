/*
 * Models a policy-list response: an int code plus a list of DataBean entries, one per policy, each
 * a set of String fields with plain accessors. The list is stored and returned by reference with
 * no copying, so edits made through getData, or to the list passed to setData, show up in the
 * bean. Every DataBean field is text, including numbers, flags, times and links, so callers parse
 * and compare strings themselves.
 */
package com.pelberen.model;

import java.util.List;

/**
 * @describe 我的保单Model
 */
public class PolicyBean {

    /**
     * The field and both accessors are spelled stauts. It is an int, separate from the String
     * status inside each DataBean, and reads 0 until setStauts is called.
     */
    private int stauts;
    private List<DataBean> data;

    public int getStauts() {
        return stauts;
    }

    public void setStauts(int stauts) {
        this.stauts = stauts;
    }

    /**
     * Returns null until setData is called, so a caller iterating the list needs a null check as
     * well as an empty check.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be created without a PolicyBean instance. In the sample above,
     * flag-like fields such as is_claim and is_renewal hold digit strings and no boolean form is
     * offered. They must be compared as text, for example "0".equals(getIs_claim()).
     */
    public static class DataBean {
        /**
         * status : 2
         * xhs_flag : ？
         * e_time : 20170405
         * policy_num : 10101
         * claim_progress_url :
         * assured_name :
         * pro_num : 10440000
         * show_policy_key : 1
         * num_id : 14154673
         * s_time : 20161128
         * pro_name : 税优产品
         * is_claim : 0
         * insureclaim :
         * is_renewal : 0
         * policy_diagnosis_url :
         * promote_id : 1082
         * pay_url :
         */

        private String status;
        private String xhs_flag;
        /**
         * In the sample, the time fields are eight digits with no separators, unlike the dashed
         * date and clock form in the policy detail sample. Code shared between the two classes
         * must not assume one format.
         */
        private String e_time;
        private String policy_num;
        /**
         * The sample leaves the URL fields empty. Both an empty string and null can reach the
         * getters, because neither is replaced with a default here.
         */
        private String claim_progress_url;
        private String assured_name;
        private String pro_num;
        private String show_policy_key;
        private String num_id;
        private String s_time;
        private String pro_name;
        private String is_claim;
        private String insureclaim;
        private String is_renewal;
        private String policy_diagnosis_url;
        private String promote_id;
        private String pay_url;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getXhs_flag() {
            return xhs_flag;
        }

        public void setXhs_flag(String xhs_flag) {
            this.xhs_flag = xhs_flag;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public void setPolicy_num(String policy_num) {
            this.policy_num = policy_num;
        }

        public String getClaim_progress_url() {
            return claim_progress_url;
        }

        public void setClaim_progress_url(String claim_progress_url) {
            this.claim_progress_url = claim_progress_url;
        }

        public String getAssured_name() {
            return assured_name;
        }

        public void setAssured_name(String assured_name) {
            this.assured_name = assured_name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }

        public String getShow_policy_key() {
            return show_policy_key;
        }

        public void setShow_policy_key(String show_policy_key) {
            this.show_policy_key = show_policy_key;
        }

        public String getNum_id() {
            return num_id;
        }

        public void setNum_id(String num_id) {
            this.num_id = num_id;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getIs_claim() {
            return is_claim;
        }

        public void setIs_claim(String is_claim) {
            this.is_claim = is_claim;
        }

        public String getInsureclaim() {
            return insureclaim;
        }

        public void setInsureclaim(String insureclaim) {
            this.insureclaim = insureclaim;
        }

        public String getIs_renewal() {
            return is_renewal;
        }

        public void setIs_renewal(String is_renewal) {
            this.is_renewal = is_renewal;
        }

        public String getPolicy_diagnosis_url() {
            return policy_diagnosis_url;
        }

        public void setPolicy_diagnosis_url(String policy_diagnosis_url) {
            this.policy_diagnosis_url = policy_diagnosis_url;
        }

        public String getPromote_id() {
            return promote_id;
        }

        public void setPromote_id(String promote_id) {
            this.promote_id = promote_id;
        }

        public String getPay_url() {
            return pay_url;
        }

        public void setPay_url(String pay_url) {
            this.pay_url = pay_url;
        }
    }
}
