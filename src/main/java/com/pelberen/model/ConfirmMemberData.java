/*
 * Wraps a single DataBean holding an amount, a num_id and the s_time/e_time pair, all as Strings
 * exposed by getters with no setters.
 */
package com.pelberen.model;

public class ConfirmMemberData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * amount is text, not a number, so arithmetic needs parsing first.
         */
        private String amount;
        private String e_time;
        private String num_id;
        private String s_time;

        public String getAmount() {
            return amount;
        }

        public String getE_time() {
            return e_time;
        }

        public String getNum_id() {
            return num_id;
        }

        public String getS_time() {
            return s_time;
        }
    }
}
