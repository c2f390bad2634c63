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
        }

        public static class Fund_moneyBean {
            private String fund_money;

            public String getFund_money() {
                return fund_money;
            }
        }
    }
}
