/*
 * Holds a response whose data has a list of products, each with commission_rate, fact_money,
 * hot_image, income and pro_num strings, plus a total string.
 */
package com.pelberen.model;

import java.util.List;

public class UninProductListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.ListBean> list;
        /**
         * total arrives as its own String and is not computed from list, so it can differ from
         * list.size(), and it must be parsed before any numeric comparison.
         */
        private String total;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public String getTotal() {
            return total;
        }

        public static class ListBean {
            private String commission_rate;
            private String fact_money;
            private String hot_image;
            private String income;
            private String pro_num;

            public String getCommission_rate() {
                return commission_rate;
            }

            public String getFact_money() {
                return fact_money;
            }

            public String getHot_image() {
                return hot_image;
            }

            public String getIncome() {
                return income;
            }

            public String getPro_num() {
                return pro_num;
            }
        }
    }
}
