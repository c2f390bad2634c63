/*
 * Holds a response with an int status and a list of order entries. Each entry mixes strings, ints,
 * doubles, Object-typed fields and a list with a wildcard element type. Every member is a plain
 * getter and setter pair with no checks, so each value comes back exactly as it was set.
 */
package com.pelberen.model;

import java.util.List;

public class ConfirmOrderLove {

    /**
     * Zero both when unset and when explicitly set to 0.
     */
    private int status;

    /**
     * Null until setData; the list reference is stored and returned unchanged.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so entries can be built without an outer ConfirmOrderLove.
     */
    public static class DataBean {
        private String status;
        /**
         * policy_money is an int while money beside it is a String; combining them needs parsing.
         */
        private int policy_money;
        private String money;
        private String com_id;
        private String num_id;
        private String policy_num;
        private String s_time;
        private String e_time;
        /**
         * wx_url and ali_url are typed as Object, unlike the String urls in ConfirmLoveOrderData,
         * so callers must check the runtime type before casting.
         */
        private Object wx_url;
        private Object ali_url;
        private String assured_name;
        private String com_img;
        private String pro_name;
        private String pro_num;
        private String vip;
        /**
         * coupon_sn, reduce and ava_num are also Object and may hold any type, or null.
         */
        private Object coupon_sn;
        private Object reduce;
        /**
         * available and integral are doubles and default to 0.0 when unset.
         */
        private double available;
        private Object ava_num;
        /**
         * pay and privilege default to 0 when unset.
         */
        private int pay;
        private int privilege;
        private double integral;
        /**
         * The wildcard gives no element type; elements come back as Object and must be cast by the
         * caller.
         */
        private List<?> coupon_list;

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public int getPolicy_money() {
            return policy_money;
        }

        public void setPolicy_money(int policy_money) {
            this.policy_money = policy_money;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getCom_id() {
            return com_id;
        }

        public void setCom_id(String com_id) {
            this.com_id = com_id;
        }

        public String getNum_id() {
            return num_id;
        }

        public void setNum_id(String num_id) {
            this.num_id = num_id;
        }

        public String getPolicy_num() {
            return policy_num;
        }

        public void setPolicy_num(String policy_num) {
            this.policy_num = policy_num;
        }

        public String getS_time() {
            return s_time;
        }

        public void setS_time(String s_time) {
            this.s_time = s_time;
        }

        public String getE_time() {
            return e_time;
        }

        public void setE_time(String e_time) {
            this.e_time = e_time;
        }

        /**
         * Returns whatever object was set, so nothing here guarantees a String.
         */
        public Object getWx_url() {
            return wx_url;
        }

        public void setWx_url(Object wx_url) {
            this.wx_url = wx_url;
        }

        public Object getAli_url() {
            return ali_url;
        }

        public void setAli_url(Object ali_url) {
            this.ali_url = ali_url;
        }

        public String getAssured_name() {
            return assured_name;
        }

        public void setAssured_name(String assured_name) {
            this.assured_name = assured_name;
        }

        public String getCom_img() {
            return com_img;
        }

        public void setCom_img(String com_img) {
            this.com_img = com_img;
        }

        public String getPro_name() {
            return pro_name;
        }

        public void setPro_name(String pro_name) {
            this.pro_name = pro_name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public void setPro_num(String pro_num) {
            this.pro_num = pro_num;
        }

        public String getVip() {
            return vip;
        }

        public void setVip(String vip) {
            this.vip = vip;
        }

        public Object getCoupon_sn() {
            return coupon_sn;
        }

        public void setCoupon_sn(Object coupon_sn) {
            this.coupon_sn = coupon_sn;
        }

        public Object getReduce() {
            return reduce;
        }

        public void setReduce(Object reduce) {
            this.reduce = reduce;
        }

        public double getAvailable() {
            return available;
        }

        public void setAvailable(double available) {
            this.available = available;
        }

        public Object getAva_num() {
            return ava_num;
        }

        public void setAva_num(Object ava_num) {
            this.ava_num = ava_num;
        }

        public int getPay() {
            return pay;
        }

        public void setPay(int pay) {
            this.pay = pay;
        }

        public int getPrivilege() {
            return privilege;
        }

        public void setPrivilege(int privilege) {
            this.privilege = privilege;
        }

        public double getIntegral() {
            return integral;
        }

        public void setIntegral(double integral) {
            this.integral = integral;
        }

        public List<?> getCoupon_list() {
            return coupon_list;
        }

        /**
         * Accepts a list of any element type and stores the reference without copying it.
         */
        public void setCoupon_list(List<?> coupon_list) {
            this.coupon_list = coupon_list;
        }
    }
}
