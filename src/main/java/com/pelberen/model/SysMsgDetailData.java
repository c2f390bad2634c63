/*
 * Holds a message detail response whose data carries a c_time and a desc, both as strings.
 */
package com.pelberen.model;

public class SysMsgDetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String c_time;
        private String desc;

        public String getC_time() {
            return c_time;
        }

        public String getDesc() {
            return desc;
        }
    }
}
