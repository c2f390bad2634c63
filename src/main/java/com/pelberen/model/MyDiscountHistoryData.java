/*
 * Same shape as the coupon list but without a coupon number, an expiry flag or a constructor, so
 * nothing in the class assigns its fields.
 */
package com.pelberen.model;

import java.util.List;

public class MyDiscountHistoryData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String denomination;
        private String end_time;
        private String name;
        private String remark;

        public String getDenomination() {
            return denomination;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getName() {
            return name;
        }

        public String getRemark() {
            return remark;
        }
    }
}
