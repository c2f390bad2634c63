/*
 * Holds a code, a msg and a list of DataEntity contact records. Each record carries three parallel
 * sets of person fields: unprefixed ones (name, sex, tel, email, birth, certificate, paper_type),
 * t_-prefixed ones and u_-prefixed ones, all read through getters. Only name has a setter, so it
 * is the single field callers can change after the object is filled.
 */
package com.pelberen.model;

import java.util.List;

public class DetailOftenContactData {
    /**
     * code is an int, so it reads 0 when never set.
     */
    private int code;
    private List<DataEntity> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataEntity {
        private String birth;
        private String certificate;
        private String email;
        private String name;
        private String paper_type;
        private String sex;
        private String t_email;
        private String t_name;
        private String t_paper_num;
        /**
         * t_sex is the only int among the sex fields, while sex and u_sex are Strings, so
         * comparing them needs a conversion; an unset t_sex reads 0.
         */
        private int t_sex;
        private String t_tel;
        private String tel;
        private String u_birth;
        private String u_email;
        private String u_name;
        private String u_paper_num;
        private String u_paper_type;
        private String u_sex;
        private String u_tel;

        public String getBirth() {
            return birth;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getEmail() {
            return email;
        }

        public String getName() {
            return name;
        }

        /**
         * Changing name here leaves t_name and u_name untouched.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getPaper_type() {
            return paper_type;
        }

        public String getSex() {
            return sex;
        }

        public String getT_email() {
            return t_email;
        }

        public String getT_name() {
            return t_name;
        }

        public String getT_paper_num() {
            return t_paper_num;
        }

        public int getT_sex() {
            return t_sex;
        }

        public String getT_tel() {
            return t_tel;
        }

        public String getTel() {
            return tel;
        }

        public String getU_birth() {
            return u_birth;
        }

        public String getU_email() {
            return u_email;
        }

        public String getU_name() {
            return u_name;
        }

        public String getU_paper_num() {
            return u_paper_num;
        }

        public String getU_paper_type() {
            return u_paper_type;
        }

        public String getU_sex() {
            return u_sex;
        }

        public String getU_tel() {
            return u_tel;
        }
    }
}
