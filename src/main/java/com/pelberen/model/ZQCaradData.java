/*
 * Holds two lists of card records, atData and disData, under data. Their element types have
 * identical fields and getters, but they are separate classes with no common supertype. A method
 * written for one element type won't accept the other, so code that renders both lists needs two
 * paths or its own adapter. Every card field, denomination and balance included, is text.
 */
package com.pelberen.model;

import java.util.List;

public class ZQCaradData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.AtDataBean> atData;
        private List<DataBean.DisDataBean> disData;

        /**
         * Returns the stored list reference, which can be null, so callers check before iterating.
         */
        public List<DataBean.AtDataBean> getAtData() {
            return atData;
        }

        public List<DataBean.DisDataBean> getDisData() {
            return disData;
        }

        /**
         * Has the same five fields as DisDataBean. A field added here is not mirrored there.
         */
        public static class AtDataBean {
            private String card_id;
            private String name;
            private String denomination;
            private String balance;
            private String end_time;

            public String getCard_id() {
                return card_id;
            }

            public String getName() {
                return name;
            }

            public String getDenomination() {
                return denomination;
            }

            public String getBalance() {
                return balance;
            }

            public String getEnd_time() {
                return end_time;
            }
        }

        /**
         * Is kept in step with AtDataBean by hand only.
         */
        public static class DisDataBean {
            private String card_id;
            private String name;
            private String denomination;
            private String balance;
            private String end_time;

            public String getCard_id() {
                return card_id;
            }

            public String getName() {
                return name;
            }

            public String getDenomination() {
                return denomination;
            }

            public String getBalance() {
                return balance;
            }

            public String getEnd_time() {
                return end_time;
            }
        }
    }
}
