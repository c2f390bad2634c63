/*
 * Holds profile details: certificate, email, avatar URL, name, nickname, a certificate-type code
 * and a block of six type labels. Each label field is bound through Gson's SerializedName to a
 * numeric JSON key. Everything is read-only.
 */
package com.pelberen.model;

import com.google.gson.annotations.SerializedName;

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
        /**
         * A String code kept apart from the label block below; nothing in this class links the
         * two.
         */
        private String zj_type;
        private Zj_type_itemBean zj_type_item;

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

        public Zj_type_itemBean getZj_type_item() {
            return zj_type_item;
        }

        /** The certificate type labels keyed "1" to "6". */
        public static class Zj_type_itemBean {
            /**
             * A Java field name cannot start with a digit, so SerializedName binds the JSON key
             * "1" to _$1; keys "2" to "6" work the same way.
             */
            @SerializedName("1")
            private String _$1;
            @SerializedName("2")
            private String _$2;
            @SerializedName("3")
            private String _$3;
            @SerializedName("4")
            private String _$4;
            @SerializedName("5")
            private String _$5;
            /**
             * A key beyond "6" has no matching field and is skipped by Gson's default handling.
             * Supporting it means adding another annotated field and getter.
             */
            @SerializedName("6")
            private String _$6;

            /**
             * Getter names mirror the field names, so get_$1 returns the label under key "1".
             */
            public String get_$1() {
                return _$1;
            }

            public String get_$2() {
                return _$2;
            }

            public String get_$3() {
                return _$3;
            }

            public String get_$4() {
                return _$4;
            }

            public String get_$5() {
                return _$5;
            }

            public String get_$6() {
                return _$6;
            }
        }
    }
}
