/*
 * Wraps one DataBean with an order_time, a pay_type and four share_ strings: title, desc, img and
 * url. All are Strings read through getters only, so each stays null until filled from outside the
 * class.
 */
package com.pelberen.model;

public class GiftSucceedData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String order_time;
        private String pay_type;
        private String share_desc;
        private String share_img;
        private String share_title;
        private String share_url;

        public String getOrder_time() {
            return order_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_url() {
            return share_url;
        }
    }
}
