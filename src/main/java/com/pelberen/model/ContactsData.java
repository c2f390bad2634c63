/*
 * Holds a status code and a list of DataBean entries, each pairing one SelfInfoBean with a list of
 * OtherInfoBean contacts.
 */
package com.pelberen.model;

import java.io.Serializable;
import java.util.List;

public class ContactsData {
    private List<DataBean> data;
    /**
     * status is an int, so it reads 0 when never set.
     */
    private int status;

    public List<DataBean> getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public static class DataBean {
        private List<DataBean.OtherInfoBean> other_info;
        private DataBean.SelfInfoBean self_info;

        public List<DataBean.OtherInfoBean> getOther_info() {
            return other_info;
        }

        public DataBean.SelfInfoBean getSelf_info() {
            return self_info;
        }

        /**
         * Implementing Serializable lets a single contact be written with Java serialization on
         * its own. Every field is a String, so nothing inside blocks that, while DataBean and
         * SelfInfoBean do not implement it.
         */
        public static class OtherInfoBean implements Serializable {
            private String id;
            private String name;
            private String certificate;
            private String tel;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getCertificate() {
                return certificate;
            }

            public String getTel() {
                return tel;
            }

            /**
             * name, certificate and tel can be changed in place through these setters, but id has
             * none, so an edited contact keeps the id it was filled with.
             */
            public void setName(String name) {
                this.name = name;
            }

            public void setCertificate(String certificate) {
                this.certificate = certificate;
            }

            public void setTel(String tel) {
                this.tel = tel;
            }
        }

        public static class SelfInfoBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
