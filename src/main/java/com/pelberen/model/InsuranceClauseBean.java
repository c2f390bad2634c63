/*
 * Holds a list of DataBean entries, each pairing a name with a url string, both read through
 * getters.
 */
package com.pelberen.model;

import java.util.List;

public class InsuranceClauseBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String url;

        public String getName() {
            return name;
        }

        public String getUrl() {
            return url;
        }
    }
}
