/*
 * Holds a response whose data pairs one coupon_info object with a product_list. The coupon carries
 * denomination, end_time, name and remark strings, and each product carries a pro_num, name and
 * newfact_money. Any price or discount arithmetic must therefore parse these strings first.
 */
package com.pelberen.model;

import java.util.List;

public class SpendDiscountData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A single coupon object, unlike product_list. Nothing here initialises it, so it is null
         * unless filled, and callers should check it before reading.
         */
        private DataBean.CouponInfoBean coupon_info;
        private List<DataBean.ProductListBean> product_list;

        public DataBean.CouponInfoBean getCoupon_info() {
            return coupon_info;
        }

        public List<DataBean.ProductListBean> getProduct_list() {
            return product_list;
        }

        public static class CouponInfoBean {
            private String denomination;
            private String end_time;
            private String name;
            private String remark;

            public String getDenomination() {
                return denomination;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getName() {
                return name;
            }

            public String getRemark() {
                return remark;
            }
        }

        public static class ProductListBean {
            private String pro_num;
            private String name;
            private String newfact_money;

            public String getPro_num() {
                return pro_num;
            }

            public String getName() {
                return name;
            }

            public String getNewfact_money() {
                return newfact_money;
            }
        }
    }
}
