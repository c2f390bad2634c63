package com.pelberen.model;

import java.util.List;

public class MyDiscountData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String coupon_sn;
        private String denomination;
        private String end_time;
        private String name;
        private String remark;
        private boolean will_expire;

        public String getCoupon_sn() {
            return coupon_sn;
        }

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

        public boolean isWill_expire() {
            return will_expire;
        }
    }
}
