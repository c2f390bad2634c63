/*
 * Holds a response whose data carries a bank_list of strings and an info object with bank,
 * car_img, card_holder, card_id, card_num and open_bank strings.
 */
package com.pelberen.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every class reachable from here to be Serializable. Each nested level
 * implements it, and the List field also depends on the runtime list implementation being
 * serializable.
 */
public class UnionBankInfo implements Serializable {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<String> bank_list;
        private InfoBean info;

        public List<String> getBank_list() {
            return bank_list;
        }

        public InfoBean getInfo() {
            return info;
        }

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
