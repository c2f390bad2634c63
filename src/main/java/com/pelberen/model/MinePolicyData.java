/*
 * Binds a policy list response: data is an array of flat records carrying policy_num, num_id,
 * pro_num and three link strings, ali_url, pdf_url and policy_url. Fields are read-only after
 * binding and left null when their key is missing.
 */
package com.pelberen.model;

import java.util.List;

public class MinePolicyData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String ali_url;
        private String num_id;
        private String pdf_url;
        private String policy_num;
        private String policy_url;
        private String pro_num;

        public String getAli_url() {
            return ali_url;
        }

        public String getNum_id() {
            return num_id;
        }

        public String getPdf_url() {
            return pdf_url;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public String getPolicy_url() {
            return policy_url;
        }

        public String getPro_num() {
            return pro_num;
        }
    }
}
