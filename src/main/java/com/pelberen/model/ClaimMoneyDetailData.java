/*
 * Read-only list of entries each holding add_time, money and title as strings; amounts are not
 * parsed, so callers handle number conversion and null.
 */
package com.pelberen.model;

import java.util.List;

public class ClaimMoneyDetailData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String add_time;
        private String money;
        private String title;

        public String getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }

        public String getTitle() {
            return title;
        }
    }
}
