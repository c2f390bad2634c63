/*
 * Holds a list of DataBean items; unlike most beans in this package, DataBean can also be built
 * directly through its constructor, so entries can be made in code as well as loaded.
 */
package com.pelberen.model;

import java.util.List;

public class CardvoluChooseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String activate_user;
        private String balance;
        private String card_id;
        private String denomination;
        private String end_time;
        private String name;

        /**
         * Parameter order differs from field order: card_id comes first and activate_user second,
         * so positional arguments must follow this signature, not the field list. Since all six
         * are strings, a swap still compiles. Every value is stored unchecked, nulls included.
         */
        public DataBean(String card_id, String activate_user, String balance, String denomination, String end_time, String name) {
            this.card_id = card_id;
            this.activate_user = activate_user;
            this.balance = balance;
            this.denomination = denomination;
            this.end_time = end_time;
            this.name = name;
        }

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
