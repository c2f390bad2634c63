/*
 * Read-only summary with two counts, card_num and coupon_num, kept as strings, and a list of
 * ListBean entries each holding sn, type, name, money and end_time. The counts are not derived
 * from the list here, so they may differ from list.size(); callers should not assume they match.
 */
package com.pelberen.model;

import java.util.List;

public class CardVoluData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String card_num;
        private String coupon_num;
        private List<DataBean.ListBean> list;

        public String getCard_num() {
            return card_num;
        }

        public String getCoupon_num() {
            return coupon_num;
        }

        public List<DataBean.ListBean> getList() {
            return list;
        }

        /**
         * money and end_time stay raw strings; parse them before doing sums or date comparisons.
         */
        public static class ListBean {
            private String sn;
            private String type;
            private String name;
            private String money;
            private String end_time;

            public String getSn() {
                return sn;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
