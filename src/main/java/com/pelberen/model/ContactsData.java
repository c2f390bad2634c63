package com.pelberen.model;

import java.util.List;

public class ContactsData {
    private List<DataEntity> data;
    private int status;

    public List<DataEntity> getData() {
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

        public static class OtherInfoBean {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

    public static class DataEntity {
        private String birth;
        private String certificate;
        private String email;
        private String id;
        private String name;
        private List<DataBean.OtherInfoBean> other_info;
        private String paper_type;
        private DataBean.SelfInfoBean self_info;
        private String sex;
        private String tel;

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

        public List<DataBean.OtherInfoBean> getOther_info() {
            return other_info;
        }

        public String getPaper_type() {
            return paper_type;
        }

        public DataBean.SelfInfoBean getSelf_info() {
            return self_info;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }
    }
}
