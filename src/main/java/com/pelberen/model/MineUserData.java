/*
 * Binds the user profile response: data is one object of account values, counters and flags, plus
 * an order_notys object of per-state counts. Most values are strings, a few are int or boolean
 * primitives, and the order_notys keys are numeric strings mapped through Gson annotations. There
 * are only getters, so only reflection, such as Gson binding, sets the fields, and they stay fixed
 * after it.
 */
package com.pelberen.model;

import com.google.gson.annotations.SerializedName;

public class MineUserData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String all;
        private String available_money;
        /**
         * coupon_num, is_auth and is_com are primitive ints, so a missing key reads as 0 and
         * cannot be told apart from a sent 0.
         */
        private int coupon_num;
        private String failure;
        private String guarantee;
        private String headimgurl;
        private String integral;
        /**
         * isLeagueUser is a String while leagueChannelUser below is a boolean, so the two must be
         * read with different checks.
         */
        private String isLeagueUser;
        private int is_auth;
        private int is_com;
        /**
         * Booleans default to false when absent; their getters use the is prefix, giving names
         * like isIs_vip_card.
         */
        private boolean is_vip_card;
        private boolean leagueChannelUser;
        private String medal_total_num;
        private String new_medal;
        private String nickname;
        private String no_effect;
        /**
         * Decoded from a nested object into OrderNotysBean; a missing key leaves it null, so check
         * before reading counts.
         */
        private OrderNotysBean order_notys;
        private String pendant_url;
        private String privilege_money;
        private String real_name;
        private String renewal;
        private boolean sign_today;
        private String tel;
        private String to_paid;
        private String valid;

        public String getAll() {
            return all;
        }

        public String getAvailable_money() {
            return available_money;
        }

        public int getCoupon_num() {
            return coupon_num;
        }

        public String getFailure() {
            return failure;
        }

        public String getGuarantee() {
            return guarantee;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public String getIntegral() {
            return integral;
        }

        public String getIsLeagueUser() {
            return isLeagueUser;
        }

        public int getIs_auth() {
            return is_auth;
        }

        public int getIs_com() {
            return is_com;
        }

        public boolean isIs_vip_card() {
            return is_vip_card;
        }

        public boolean isLeagueChannelUser() {
            return leagueChannelUser;
        }

        public String getMedal_total_num() {
            return medal_total_num;
        }

        public String getNew_medal() {
            return new_medal;
        }

        public String getNickname() {
            return nickname;
        }

        public String getNo_effect() {
            return no_effect;
        }

        public OrderNotysBean getOrder_notys() {
            return order_notys;
        }

        /** Policy counts by state, keyed by the state numbers: 10001 in force, 10002 lapsed, 10003 to renew, 10021 pending. */
        public static class OrderNotysBean {
            @SerializedName("10001")
            private String _$10001;
            /**
             * Same mapping for key 10002; the counts stay strings, so parse before summing.
             */
            @SerializedName("10002")
            private String _$10002;
            @SerializedName("10003")
            private String _$10003;
            /**
             * Key 10021 maps here the same way; removing the annotation would leave this field
             * null, since its name no longer matches the key.
             */
            @SerializedName("10021")
            private String _$10021;

            public String get_$10001() {
                return _$10001;
            }

            public String get_$10002() {
                return _$10002;
            }

            public String get_$10003() {
                return _$10003;
            }

            public String get_$10021() {
                return _$10021;
            }
        }

        public String getPendant_url() {
            return pendant_url;
        }

        public String getPrivilege_money() {
            return privilege_money;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getRenewal() {
            return renewal;
        }

        public boolean isSign_today() {
            return sign_today;
        }

        public String getTel() {
            return tel;
        }

        public String getTo_paid() {
            return to_paid;
        }

        public String getValid() {
            return valid;
        }
    }
}
