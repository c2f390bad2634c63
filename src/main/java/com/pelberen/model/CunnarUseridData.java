/*
 * Wraps one DataBean holding an authUrl, a cun_user_id and an int statusCode that reads 0 when
 * never set; all three are exposed by getters only.
 */
package com.pelberen.model;

public class CunnarUseridData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String authUrl;
        private String cun_user_id;
        private int statusCode;

        public String getAuthUrl() {
            return authUrl;
        }

        public String getCun_user_id() {
            return cun_user_id;
        }

        public int getStatusCode() {
            return statusCode;
        }
    }
}
