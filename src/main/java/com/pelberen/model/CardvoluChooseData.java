package com.pelberen.model;

import java.util.List;

public class CardvoluChooseData {
    private List<String> data;

    public List<String> getData() {
        return data;
    }

    public static class DataBean {
        private String activate_user;
        private String balance;
        private String card_id;
        private String denomination;
        private String end_time;
        private String name;

        public String getActivate_user() {
            return activate_user;
        }

        public String getBalance() {
            return balance;
        }

        public String getCard_id() {
            return card_id;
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
    }
}
