package com.pelberen.model;

public class ConfirmOrderData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String assured_name;
        private int ava_num;
        private int card_ava_num;
        private String com_img;
        private String detail_link;
        private String e_time;
        private String fund_money;
        private int fund_show;
        private double policy_money;
        private String pro_name;
        private String pro_num;
        private String s_time;

        public String getAssured_name() {
            return assured_name;
        }

        public int getAva_num() {
            return ava_num;
        }

        public int getCard_ava_num() {
            return card_ava_num;
        }

        public String getCom_img() {
            return com_img;
        }

        public String getDetail_link() {
            return detail_link;
        }

        public String getE_time() {
            return e_time;
        }

        public String getFund_money() {
            return fund_money;
        }

        public int getFund_show() {
            return fund_show;
        }

        public double getPolicy_money() {
            return policy_money;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public String getS_time() {
            return s_time;
        }
    }

    public static class DataEntity {
        private String assured_name;
        private String e_time;
        private String money;
        private String pro_name;
        private String s_time;

        public String getAssured_name() {
            return assured_name;
        }

        public String getE_time() {
            return e_time;
        }

        public String getMoney() {
            return money;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getS_time() {
            return s_time;
        }
    }
}
