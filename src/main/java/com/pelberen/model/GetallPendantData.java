/*
 * Holds a list of DataBean entries, each an int id that reads 0 when never set, paired with a url
 * string.
 */
package com.pelberen.model;

import java.util.List;

public class GetallPendantData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String url;

        public int getId() {
            return id;
        }

        public String getUrl() {
            return url;
        }
    }
}
