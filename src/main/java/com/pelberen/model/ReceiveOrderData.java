/*
 * Holds an order response with an int code, a msg, and data giving an out_trade_no together with a
 * time and start and end payment times, all as strings.
 */
package com.pelberen.model;

public class ReceiveOrderData {
    private int code;
    private DataBean data;
    private String msg;

    /**
     * code reads 0 when the field was never filled, so a missing code cannot be told apart from a
     * code of 0.
     */
    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataBean {
        private String end_pay_time;
        private String out_trade_no;
        private String start_pay_time;
        private String time;

        public String getEnd_pay_time() {
            return end_pay_time;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }

        public String getStart_pay_time() {
            return start_pay_time;
        }

        public String getTime() {
            return time;
        }
    }
}
