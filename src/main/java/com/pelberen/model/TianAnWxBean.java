/*
 * Holds a response whose data carries appid, mch_id, nonce_str, packageX, prepay_id, sign and
 * timestamp strings, all read through getters only.
 */
package com.pelberen.model;

public class TianAnWxBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String mch_id;
        private String nonce_str;
        private String packageX;
        private String prepay_id;
        private String sign;
        /**
         * timestamp is kept as a String, so reading it as a number requires parsing, and nothing
         * here checks its format.
         */
        private String timestamp;

        public String getAppid() {
            return appid;
        }

        public String getMch_id() {
            return mch_id;
        }

        public String getNonce_str() {
            return nonce_str;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getPrepay_id() {
            return prepay_id;
        }

        public String getSign() {
            return sign;
        }

        public String getTimestamp() {
            return timestamp;
        }
    }
}
