/*
 * Read-only snapshot of a user's bank number, certificate, real name, nickname and phone, all as
 * Strings with no setters.
 */
package com.pelberen.model;

public class PersonalData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Kept as a String, so leading zeros and long digit runs survive without numeric overflow.
         */
        private String bank_num;
        private String certificate;
        private String name;
        private String nickname;
        private String tel;

        public String getBank_num() {
            return bank_num;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getTel() {
            return tel;
        }
    }
}
