/*
 * Wraps a single url string inside a nested data object, with read-only getters only.
 */
package com.pelberen.model;

public class BgbShop {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
