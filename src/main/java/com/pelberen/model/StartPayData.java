/*
 * Holds data as a list, not a single object, of entries that each carry one pay_url string.
 */
package com.pelberen.model;

import java.util.List;

public class StartPayData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String pay_url;

        public String getPay_url() {
            return pay_url;
        }
    }
}
