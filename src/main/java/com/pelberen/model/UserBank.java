/*
 * Holds a single nested record of four text fields under data. Nothing in this class writes them,
 * so every getter returns null unless the private fields are filled reflectively.
 */
package com.pelberen.model;

public class UserBank {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String bank_id;
        private String bank_mobile;
        private String bank_num;
        private String certificate;

        public String getBank_id() {
            return bank_id;
        }

        public String getBank_mobile() {
            return bank_mobile;
        }

        public String getBank_num() {
            return bank_num;
        }

        public String getCertificate() {
            return certificate;
        }
    }
}
