/*
 * Holds a response whose data wraps a single trade_no string.
 */
package com.pelberen.model;

public class TradeNoData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String trade_no;

        public String getTrade_no() {
            return trade_no;
        }
    }
}
