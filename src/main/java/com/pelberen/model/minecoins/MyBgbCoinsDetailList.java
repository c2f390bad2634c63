/*
 * Models a points history response: data holds the user's current and frozen point totals plus a
 * list of detail rows. Every value is a string, so amounts and times need parsing before use. Any
 * part that nothing fills stays null, including the list itself.
 */
package com.pelberen.model.minecoins;

import java.util.List;

public class MyBgbCoinsDetailList {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<IntegralDetailBean> integral_detail;
        private User_infoBean user_info;

        public List<IntegralDetailBean> getIntegral_detail() {
            return integral_detail;
        }

        public User_infoBean getUser_info() {
            return user_info;
        }

        /**
         * frozen_integral is held apart from integral; nothing here adds or subtracts the two.
         */
        public static class User_infoBean {
            private String frozen_integral;
            private String integral;

            public String getFrozen_integral() {
                return frozen_integral;
            }

            public String getIntegral() {
                return integral;
            }
        }

        /**
         * One history row with an amount, a time c_time, a description and a pay_type, each kept
         * exactly as received.
         */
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
