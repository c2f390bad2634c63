/*
 * Holds one response as a status code, a message and a nested record of an after-sale request for
 * one order line, with any attached images kept as key and url pairs. Every class here is a plain
 * mutable holder. Fields start null, setters store values as given, and getters return them, with
 * no checks or conversions. The nested types are static, so each can be built on its own and then
 * linked through setData and setApply_img.
 */
package com.pelberen.bean;

import java.util.List;

public class OrderDefundDetailDataBean {

    /**
     * The code is a boxed Integer, so it stays null until set. Unboxing it into an int while still
     * null throws NullPointerException, so check for null or compare with equals.
     */
    private Integer code;
    private DataDTO data;
    private String message;

    public Integer getCode() {
        return code;
    }

    /**
     * This returns null until setData has been called, so a caller reading nested fields such as
     * getData().getOrder_sn() must check for null first.
     */
    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Field names use snake_case, and each getter and setter repeats that spelling. Renaming a
     * field or accessor therefore changes the property name that any name-based mapper would look
     * for.
     */
    public static class DataDTO {

        private Integer after_sale_reason;
        private String after_sale_reason_text;
        private String after_sale_sn;
        private Integer after_sale_status;
        private String after_sale_status_text;
        private String apply_des;
        private List<ApplyImgDTO> apply_img;
        /**
         * The amounts and prices in this class are Strings, so nothing here parses or rounds them.
         * A caller that adds or compares them must parse them itself, for example with BigDecimal,
         * and must handle null or non-numeric text.
         */
        private String coin_pay_amount;
        private String coin_price;
        private String coin_refund_amount_sum;
        private String created_at;
        private String goods_name;
        private String image;
        private Integer order_goods_id;
        private String order_sn;
        private String price;
        /**
         * Like the other boxed numbers here, the quantity is null when never set, not zero.
         */
        private Integer quantity;
        /**
         * These two fields are typed Object, so any value assigned is kept as is. Code that reads
         * them must check the runtime type before casting, and both are null unless set.
         */
        private Object refuse_desc;
        private Object refuse_reason;
        private String refuse_reason_text;
        private String rmb_pay_amount;
        private String rmb_refund_amount_sum;
        private String spec_values;

        public Integer getAfter_sale_reason() {
            return after_sale_reason;
        }

        public String getAfter_sale_reason_text() {
            return after_sale_reason_text;
        }

        public String getAfter_sale_sn() {
            return after_sale_sn;
        }

        public Integer getAfter_sale_status() {
            return after_sale_status;
        }

        public String getAfter_sale_status_text() {
            return after_sale_status_text;
        }

        public String getApply_des() {
            return apply_des;
        }

        public List<ApplyImgDTO> getApply_img() {
            return apply_img;
        }

        public String getCoin_pay_amount() {
            return coin_pay_amount;
        }

        public String getCoin_price() {
            return coin_price;
        }

        public String getCoin_refund_amount_sum() {
            return coin_refund_amount_sum;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getImage() {
            return image;
        }

        public Integer getOrder_goods_id() {
            return order_goods_id;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getPrice() {
            return price;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public Object getRefuse_desc() {
            return refuse_desc;
        }

        public Object getRefuse_reason() {
            return refuse_reason;
        }

        public String getRefuse_reason_text() {
            return refuse_reason_text;
        }

        public String getRmb_pay_amount() {
            return rmb_pay_amount;
        }

        public String getRmb_refund_amount_sum() {
            return rmb_refund_amount_sum;
        }

        public String getSpec_values() {
            return spec_values;
        }

        public void setAfter_sale_reason(Integer after_sale_reason) {
            this.after_sale_reason = after_sale_reason;
        }

        public void setAfter_sale_reason_text(String after_sale_reason_text) {
            this.after_sale_reason_text = after_sale_reason_text;
        }

        public void setAfter_sale_sn(String after_sale_sn) {
            this.after_sale_sn = after_sale_sn;
        }

        public void setAfter_sale_status(Integer after_sale_status) {
            this.after_sale_status = after_sale_status;
        }

        public void setAfter_sale_status_text(String after_sale_status_text) {
            this.after_sale_status_text = after_sale_status_text;
        }

        public void setApply_des(String apply_des) {
            this.apply_des = apply_des;
        }

        /**
         * This stores the caller's list reference, not a copy, so later additions or removals on
         * that list show through getApply_img. Passing null leaves no list at all, not an empty
         * one.
         */
        public void setApply_img(List<ApplyImgDTO> apply_img) {
            this.apply_img = apply_img;
        }

        public void setCoin_pay_amount(String coin_pay_amount) {
            this.coin_pay_amount = coin_pay_amount;
        }

        public void setCoin_price(String coin_price) {
            this.coin_price = coin_price;
        }

        public void setCoin_refund_amount_sum(String coin_refund_amount_sum) {
            this.coin_refund_amount_sum = coin_refund_amount_sum;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setGoods_name(String goods_name) {
            this.goods_name = goods_name;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setOrder_goods_id(Integer order_goods_id) {
            this.order_goods_id = order_goods_id;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public void setRefuse_desc(Object refuse_desc) {
            this.refuse_desc = refuse_desc;
        }

        public void setRefuse_reason(Object refuse_reason) {
            this.refuse_reason = refuse_reason;
        }

        public void setRefuse_reason_text(String refuse_reason_text) {
            this.refuse_reason_text = refuse_reason_text;
        }

        public void setRmb_pay_amount(String rmb_pay_amount) {
            this.rmb_pay_amount = rmb_pay_amount;
        }

        public void setRmb_refund_amount_sum(String rmb_refund_amount_sum) {
            this.rmb_refund_amount_sum = rmb_refund_amount_sum;
        }

        public void setSpec_values(String spec_values) {
            this.spec_values = spec_values;
        }

        /**
         * Describes one attached image as a key and url pair. It can be created empty and filled
         * through the setters, or filled at once through the two-argument constructor.
         */
        public static class ApplyImgDTO {

            private String key;
            private String url;

            public ApplyImgDTO(String key, String url) {
                this.key = key;
                this.url = url;
            }

            @Override
            public String toString() {
                // Each value is wrapped in single quotes. For key "a" and url "b" the result is
                // ApplyImgDTO{key='a', url='b'}, and a null field prints as 'null' instead of
                // throwing.
                return "ApplyImgDTO{" +
                        "key='" + key + '\'' +
                        ", url='" + url + '\'' +
                        '}';
            }

            /**
             * Declaring the two-argument constructor removes Java's implicit default one, so this
             * explicit empty constructor is what keeps new ApplyImgDTO() available. It leaves both
             * key and url null.
             */
            public ApplyImgDTO() {

            }

            public String getKey() {
                return key;
            }

            public String getUrl() {
                return url;
            }

            public void setKey(String key) {
                this.key = key;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
