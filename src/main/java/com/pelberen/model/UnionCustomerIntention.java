/*
 * Holds a response whose data carries a list of entries with age, birth, certificate, email, id,
 * name, remark, sex, tel and top strings.
 */
package com.pelberen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Only ListBean implements Serializable; the outer class and DataBean do not. Single entries can
 * therefore be serialized, but the whole response cannot.
 */
public class UnionCustomerIntention {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.ListBean> list;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private String age;
            private String birth;
            private String certificate;
            private String email;
            private String id;
            private String name;
            private String remark;
            private String sex;
            private String tel;
            /**
             * top and age are Strings like every other field here, so numeric or flag checks on
             * them require parsing.
             */
            private String top;

            public String getAge() {
                return age;
            }

            public String getBirth() {
                return birth;
            }

            public String getCertificate() {
                return certificate;
            }

            public String getEmail() {
                return email;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }

            public String getSex() {
                return sex;
            }

            public String getTel() {
                return tel;
            }

            public String getTop() {
                return top;
            }
        }
    }
}
