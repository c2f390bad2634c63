/*
 * Read-only holder for a list of money-detail entries, each with a time, amount, order number and
 * title as Strings.
 */
package com.pelberen.model;

import java.util.List;

public class MoneyDetailData {
    /**
     * No code here assigns data, so it is null unless filled reflectively; callers should
     * null-check it before iterating.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String add_time;
        /**
         * The amount is a String, so any sum or comparison needs parsing by the caller.
         */
        private String money;
        private String order_sn;
        private String title;

        public String getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getTitle() {
            return title;
        }
    }
}
