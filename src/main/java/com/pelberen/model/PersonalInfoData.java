/*
 * Holds a user's full profile, from images and signature to binding flags and password state. Both
 * the wrapper and the nested DataBean implement Serializable. This is needed because Java
 * serialization of the wrapper also writes its data field, and if DataBean were not Serializable,
 * writing the wrapper would throw NotSerializableException.
 */
package com.pelberen.model;

import java.io.Serializable;

public class PersonalInfoData implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding or
     * removing a field changes it and stops older serialized objects from being read.
     */
    public static class DataBean implements Serializable {
        private String back_img_url;
        /**
         * The three bind flags and set_pwd are primitive booleans, so an absent value reads as
         * false rather than null.
         */
        private boolean bind_bank;
        private boolean bind_qq;
        private boolean bind_wx;
        private String certificate;
        private String email;
        private String headimgurl;
        private String name;
        private String nickname;
        private String pendant_url;
        private String personal_sign;
        private String rm_com_id;
        private String rm_status;
        private boolean set_pwd;
        private String tel;
        private String zj_type;

        public String getBack_img_url() {
            return back_img_url;
        }

        public boolean isBind_bank() {
            return bind_bank;
        }

        public boolean isBind_qq() {
            return bind_qq;
        }

        public boolean isBind_wx() {
            return bind_wx;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getEmail() {
            return email;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getName() {
            return name;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPendant_url() {
            return pendant_url;
        }

        public String getPersonal_sign() {
            return personal_sign;
        }

        public String getRm_com_id() {
            return rm_com_id;
        }

        public String getRm_status() {
            return rm_status;
        }

        public boolean isSet_pwd() {
            return set_pwd;
        }

        public String getTel() {
            return tel;
        }

        public String getZj_type() {
            return zj_type;
        }
    }
}
