/*
 * Holds a report detail response whose data gives a catname and a content string, read through
 * getters only.
 */
package com.pelberen.model;

public class ReportDetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String catname;
        private String content;

        public String getCatname() {
            return catname;
        }

        public String getContent() {
            return content;
        }
    }
}
