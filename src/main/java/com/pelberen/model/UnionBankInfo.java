package com.pelberen.model;

import java.io.Serializable;

public class UnionBankInfo implements Serializable {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        public static class InfoBean implements Serializable {
            private String bank;
            private String car_img;
            private String card_holder;
            private String card_id;
            private String card_num;
            private String open_bank;

            public String getBank() {
                return bank;
            }

            public String getCar_img() {
                return car_img;
            }

            public String getCard_holder() {
                return card_holder;
            }

            public String getCard_id() {
                return card_id;
            }

            public String getCard_num() {
                return card_num;
            }

            public String getOpen_bank() {
                return open_bank;
            }
        }
    }
}
