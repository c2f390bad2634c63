/*
 * Wraps a message and a URL under data. Both are Strings and stay null when absent, so callers
 * should check data before reading them.
 */
package com.pelberen.model;

public class PolicyCanRenew {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String msg;
        private String url;

        public String getMsg() {
            return msg;
        }

        public String getUrl() {
            return url;
        }
    }
}
