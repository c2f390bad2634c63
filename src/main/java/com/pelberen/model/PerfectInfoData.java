package com.pelberen.model;

public class PerfectInfoData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String certificate;
        private String email;
        private String headimgurl;
        private String name;
        private String nickname;
        private String zj_type;
        private String zj_type_item;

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

        public String getZj_type() {
            return zj_type;
        }

        public String getZj_type_item() {
            return zj_type_item;
        }
    }
}
