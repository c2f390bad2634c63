/*
 * Pairs a list of bill entries (time, amount, title, all text) with a single total that is wrapped
 * in its own object. Reaching the total takes getData().getFund_money().getFund_money(), and any
 * link in that chain can be null.
 */
package com.pelberen.model;

import java.util.List;

public class fundetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.FundBillBean> fund_bill;
        private Fund_moneyBean fund_money;

        public List<DataBean.FundBillBean> getFund_bill() {
            return fund_bill;
        }

        public Fund_moneyBean getFund_money() {
            return fund_money;
        }

        public static class FundBillBean {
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

        /**
         * Exists only to hold one string, so the total sits one level deeper than the bill list.
         */
        public static class Fund_moneyBean {
            private String fund_money;

            public String getFund_money() {
                return fund_money;
            }
        }
    }
}
