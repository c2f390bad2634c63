package com.pelberen.model.minecoins;

public class MyBgbCoinsDetailList {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class IntegralDetailBean {
            private String amount;
            private String c_time;
            private String desc;
            private String pay_type;

            public String getAmount() {
                return amount;
            }

            public String getC_time() {
                return c_time;
            }

            public String getDesc() {
                return desc;
            }

            public String getPay_type() {
                return pay_type;
            }
        }
    }
}
