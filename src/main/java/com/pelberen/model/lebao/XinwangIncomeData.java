/*
 * Holds a status code and a data object with two totals and a list of entries, each entry an int
 * type, a time, a description and an amount. All amounts and totals are Strings that are not
 * parsed here. Nothing ties totalIn or totalOut to the sum of the list.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class XinwangIncomeData {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String totalIn;
        private String totalOut;
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public String getTotalIn() {
            return totalIn;
        }

        public String getTotalOut() {
            return totalOut;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public void setTotalIn(String totalIn) {
            this.totalIn = totalIn;
        }

        public void setTotalOut(String totalOut) {
            this.totalOut = totalOut;
        }

        public static class ListBean {

            /**
             * An int code stored beside the String fields; this class gives its values no meaning
             * and does no check on them.
             */
            private int in_out_type;
            private String c_time;
            private String desc;
            /**
             * Stored as text, so summing amounts means parsing each one; a value such as "12.50"
             * needs a decimal parse, not an integer one.
             */
            private String amount;

            public String getAmount() {
                return amount;
            }

            public void setAmount(String amount) {
                this.amount = amount;
            }

            public int getIn_out_type() {
                return in_out_type;
            }

            public String getC_time() {
                return c_time;
            }

            public String getDesc() {
                return desc;
            }

            public void setIn_out_type(int in_out_type) {
                this.in_out_type = in_out_type;
            }

            public void setC_time(String c_time) {
                this.c_time = c_time;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

        }
    }
}
