/*
 * Holds one response whose data groups four objects: order counts, settlement amounts, today's
 * figures and user info. Every value, including counts and money, is a String, so any sum or
 * comparison must parse it first. Nothing here initialises the nested objects, so each group may
 * be null and callers should check it before reading its fields.
 */
package com.pelberen.model;

public class UnionMineCenter {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DataBean.OrderDataBean orderData;
        private DataBean.SettleInfoBean settleInfo;
        /**
         * TodayDataBean has the same three fields as DayDataBean in UninHomeData but is a separate
         * type, so one cannot be passed where the other is expected.
         */
        private DataBean.TodayDataBean todayData;
        private DataBean.UserInfoBean userInfo;

        public DataBean.OrderDataBean getOrderData() {
            return orderData;
        }

        public DataBean.SettleInfoBean getSettleInfo() {
            return settleInfo;
        }

        public DataBean.TodayDataBean getTodayData() {
            return todayData;
        }

        public DataBean.UserInfoBean getUserInfo() {
            return userInfo;
        }

        /**
         * Three count strings. A count of zero and a missing count differ here, since a missing
         * one is null rather than "0".
         */
        public static class OrderDataBean {
            private String expired_count;
            private String renewal_count;
            private String unpaid_count;

            public String getExpired_count() {
                return expired_count;
            }

            public String getRenewal_count() {
                return renewal_count;
            }

            public String getUnpaid_count() {
                return unpaid_count;
            }
        }

        /**
         * Four money strings: all_money, no_settled_money, settled_ing_money and settled_money.
         * Nothing here checks that the parts add up to all_money.
         */
        public static class SettleInfoBean {
            private String all_money;
            private String no_settled_money;
            private String settled_ing_money;
            private String settled_money;

            public String getAll_money() {
                return all_money;
            }

            public String getNo_settled_money() {
                return no_settled_money;
            }

            public String getSettled_ing_money() {
                return settled_ing_money;
            }

            public String getSettled_money() {
                return settled_money;
            }
        }

        public static class TodayDataBean {
            private String invite_user;
            private String order_rebate;
            private String valid_order;

            public String getInvite_user() {
                return invite_user;
            }

            public String getOrder_rebate() {
                return order_rebate;
            }

            public String getValid_order() {
                return valid_order;
            }
        }

        public static class UserInfoBean {
            private String head_img_url;
            private String name;
            /**
             * promoter_level is a String, not an int, so comparing levels needs parsing.
             */
            private String promoter_level;

            public String getHead_img_url() {
                return head_img_url;
            }

            public String getName() {
                return name;
            }

            public String getPromoter_level() {
                return promoter_level;
            }
        }
    }
}
