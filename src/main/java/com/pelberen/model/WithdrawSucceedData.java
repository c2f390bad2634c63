/*
 * Holds the amount and time of one withdrawal as two strings under data, with no parsing or
 * validation.
 */
package com.pelberen.model;

public class WithdrawSucceedData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String amount;
        private String time;

        public String getAmount() {
            return amount;
        }

        public String getTime() {
            return time;
        }
    }
}
