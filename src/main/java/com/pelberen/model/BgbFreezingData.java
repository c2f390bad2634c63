/*
 * Holder for a list of entries, each with c_time and desc kept as strings. Absent fields read
 * null.
 */
package com.pelberen.model;

import java.util.List;

public class BgbFreezingData {
    private List<DataBean> data;

    public List<DataBean> getData() {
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
