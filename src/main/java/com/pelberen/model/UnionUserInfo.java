/*
 * Holds a user profile response whose data carries eleven strings, including name, sex, nation,
 * tel, head_img_url and educational_background, plus contract and bank fields.
 */
package com.pelberen.model;

public class UnionUserInfo {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String contract_id;
        private String educational_background;
        /**
         * ext and file are independent strings, and nothing here ties them together.
         */
        private String ext;
        private String file;
        /**
         * have_bank is a String rather than a boolean, so a flag check has to compare its text.
         */
        private String have_bank;
        private String head_img_url;
        /**
         * is_continue_contract is also a String, and nothing here defines which values mean yes or
         * no.
         */
        private String is_continue_contract;
        private String name;
        private String nation;
        private String sex;
        private String tel;

        public String getContract_id() {
            return contract_id;
        }

        public String getEducational_background() {
            return educational_background;
        }

        public String getExt() {
            return ext;
        }

        public String getFile() {
            return file;
        }

        public String getHave_bank() {
            return have_bank;
        }

        public String getHead_img_url() {
            return head_img_url;
        }

        public String getIs_continue_contract() {
            return is_continue_contract;
        }

        public String getName() {
            return name;
        }

        public String getNation() {
            return nation;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }
    }
}
