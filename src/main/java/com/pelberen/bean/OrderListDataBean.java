/*
 * Holds a four-level tree of plain mutable value holders. The outer object carries an Integer
 * code, a String message and one DataDTO. DataDTO carries paging integers and a list of ListDTO
 * entries, and each ListDTO carries one OrderDTO plus lists of GoodsInfoArrayDTO and ExpressDTO
 * entries. No method computes anything: each getter returns its field and each setter overwrites
 * it, with no checks, copies or links between levels. All nested types are static, so each can be
 * built on its own with its implicit no-argument constructor and attached to its parent by a
 * setter, in any order.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * Top of the tree. A new instance has all three fields null. Nothing ties code, message and data
 * together, so a caller that reads data must check it for null whatever code holds.
 */
public class OrderListDataBean {

    /**
     * Wrapper type, so an unset code stays null rather than 0. Comparing it with == against
     * another Integer compares references, so use equals, or unbox after a null check.
     */
    private Integer code;
    private DataDTO data;
    private String message;

    /**
     * Returns the Integer as stored. Assigning it straight to an int, as in int c = getCode(),
     * throws NullPointerException when the field was never set.
     */
    public Integer getCode() {
        return code;
    }

    public DataDTO getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Stores whatever is passed, including null or negative numbers. No range is enforced here, so
     * any rule about accepted values has to live in the callers.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * Keeps the given DataDTO by reference, not a copy. Later setter calls on that object through
     * another reference show through getData, and passing null simply clears the link.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Middle level: three paging integers and the list of entries. The class does not check that
     * the list size agrees with per_page or total. For example, current_page 2, per_page 10 and
     * total 25 can sit beside a list of any length, so any page arithmetic must be done and
     * guarded by callers.
     */
    public static class DataDTO {

        private Integer current_page;
        /**
         * Null until set. An empty list and a null list are different states here, and code that
         * iterates it must handle both.
         */
        private List<ListDTO> list;
        private Integer per_page;
        private Integer total;

        public Integer getCurrent_page() {
            return current_page;
        }

        /**
         * Hands out the stored list itself, so adding to or removing from the returned list
         * changes this object's contents. If the stored list is unmodifiable, such changes throw
         * UnsupportedOperationException.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public Integer getPer_page() {
            return per_page;
        }

        public Integer getTotal() {
            return total;
        }

        /**
         * No check that the page is at least 1 or within total; zero and negative values are
         * stored as given.
         */
        public void setCurrent_page(Integer current_page) {
            this.current_page = current_page;
        }

        /**
         * Stores the caller's list reference, so the caller and this object share one list
         * afterwards. Copy it first if the caller will keep changing it.
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPer_page(Integer per_page) {
            this.per_page = per_page;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * One entry of the list, joining scalar fields with one OrderDTO and two lists. Several
         * names recur at two levels, such as id, order_status, send_status, pay_at and
         * rmb_refund_amount_sum in both ListDTO and OrderDTO. The code keeps no link between the
         * copies, so each level must be read for its own value.
         */
        public static class ListDTO {

            /**
             * Typed Object, so any value may be set. Callers must test its runtime type with
             * instanceof before casting, since a wrong cast fails with ClassCastException.
             */
            private Object after_sale_id;
            private Integer after_sale_status;
            private String after_sale_status_text;
            /**
             * This field and the other fields here whose names end in amount or amount_sum are
             * Strings, so no arithmetic happens in this class. A caller needing numbers must parse
             * them: new BigDecimal on null throws NullPointerException, and on non-numeric text it
             * throws NumberFormatException.
             */
            private String coin_pay_amount;
            private String coin_refund_amount_sum;
            private String created_at;
            /**
             * Kept apart from goods_info_array. Nothing here pairs an ExpressDTO with a
             * GoodsInfoArrayDTO, so any matching between the two lists is the caller's job.
             */
            private List<ExpressDTO> express;
            /**
             * Object-typed like after_sale_id, unlike the String-typed created_at, pay_at and
             * send_at beside it. Code that treats all of these the same way needs a type check for
             * this one.
             */
            private Object finish_at;
            private String finish_timeout;
            private String freight_amount;
            private List<GoodsInfoArrayDTO> goods_info_array;
            private Integer id;
            /**
             * Boolean wrapper with three states: true, false and null. Writing if
             * (isIs_combined()) throws NullPointerException when the field is unset, so test
             * Boolean.TRUE.equals(...) instead.
             */
            private Boolean is_combined;
            private Integer is_only_show;
            /**
             * A single nested OrderDTO per entry, null until setOrder is called.
             */
            private OrderDTO order;
            private String order_goods_sn;
            /**
             * Integer code beside a String text field, as with after_sale_status and send_status.
             * The class does not derive one from the other, so setting order_status leaves
             * order_status_text unchanged and the two can disagree.
             */
            private Integer order_status;
            private String order_status_text;
            private String pay_at;
            private String pay_timeout;
            /**
             * An Integer, unlike the String amount fields around it, so it can be unboxed directly
             * once null is ruled out.
             */
            private Integer received_amount_coin;
            private String rmb_pay_amount;
            private String rmb_refund_amount_sum;
            private String send_at;
            private Integer send_status;
            private String send_status_text;
            /**
             * The only primitive field in ListDTO. It cannot be null and reads 0 until set, so an
             * unset time cannot be told apart from a stored zero.
             */
            private long time;
            /**
             * Not derived from time. setTime does not update timestr, nor the reverse, so the pair
             * stays consistent only if both setters are called.
             */
            private String timestr;

            public Object getAfter_sale_id() {
                return after_sale_id;
            }

            public Integer getAfter_sale_status() {
                return after_sale_status;
            }

            public String getAfter_sale_status_text() {
                return after_sale_status_text;
            }

            public String getCoin_pay_amount() {
                return coin_pay_amount;
            }

            public String getCoin_refund_amount_sum() {
                return coin_refund_amount_sum;
            }

            public String getCreated_at() {
                return created_at;
            }

            /**
             * Returns the stored list reference, which is shared with whoever passed it in.
             */
            public List<ExpressDTO> getExpress() {
                return express;
            }

            public Object getFinish_at() {
                return finish_at;
            }

            public String getFinish_timeout() {
                return finish_timeout;
            }

            public String getFreight_amount() {
                return freight_amount;
            }

            public List<GoodsInfoArrayDTO> getGoods_info_array() {
                return goods_info_array;
            }

            public Integer getId() {
                return id;
            }

            public Integer getIs_only_show() {
                return is_only_show;
            }

            public OrderDTO getOrder() {
                return order;
            }

            public String getOrder_goods_sn() {
                return order_goods_sn;
            }

            public Integer getOrder_status() {
                return order_status;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public String getPay_at() {
                return pay_at;
            }

            public String getPay_timeout() {
                return pay_timeout;
            }

            public Integer getReceived_amount_coin() {
                return received_amount_coin;
            }

            public String getRmb_pay_amount() {
                return rmb_pay_amount;
            }

            public String getRmb_refund_amount_sum() {
                return rmb_refund_amount_sum;
            }

            public String getSend_at() {
                return send_at;
            }

            public Integer getSend_status() {
                return send_status;
            }

            public String getSend_status_text() {
                return send_status_text;
            }

            /**
             * Returns a long directly, so there is no unboxing and no NullPointerException, unlike
             * the Integer getters of this class.
             */
            public long getTime() {
                return time;
            }

            public String getTimestr() {
                return timestr;
            }

            /**
             * The only is-prefixed accessor in the tree. It returns the Boolean wrapper and so may
             * return null.
             */
            public Boolean isIs_combined() {
                return is_combined;
            }

            /**
             * Accepts any Object, including a String, a number or null. No conversion happens, so
             * the getter gives back exactly the same reference.
             */
            public void setAfter_sale_id(Object after_sale_id) {
                this.after_sale_id = after_sale_id;
            }

            public void setAfter_sale_status(Integer after_sale_status) {
                this.after_sale_status = after_sale_status;
            }

            public void setAfter_sale_status_text(String after_sale_status_text) {
                this.after_sale_status_text = after_sale_status_text;
            }

            public void setCoin_pay_amount(String coin_pay_amount) {
                this.coin_pay_amount = coin_pay_amount;
            }

            public void setCoin_refund_amount_sum(String coin_refund_amount_sum) {
                this.coin_refund_amount_sum = coin_refund_amount_sum;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            /**
             * Replaces the whole list by reference. There is no method to append a single
             * ExpressDTO, so callers add to the list they hold or pass a new one.
             */
            public void setExpress(List<ExpressDTO> express) {
                this.express = express;
            }

            public void setFinish_at(Object finish_at) {
                this.finish_at = finish_at;
            }

            public void setFinish_timeout(String finish_timeout) {
                this.finish_timeout = finish_timeout;
            }

            public void setFreight_amount(String freight_amount) {
                this.freight_amount = freight_amount;
            }

            /**
             * Keeps the given list as it is, so null and empty stay distinct and duplicate entries
             * are allowed.
             */
            public void setGoods_info_array(List<GoodsInfoArrayDTO> goods_info_array) {
                this.goods_info_array = goods_info_array;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIs_combined(Boolean is_combined) {
                this.is_combined = is_combined;
            }

            public void setIs_only_show(Integer is_only_show) {
                this.is_only_show = is_only_show;
            }

            /**
             * Attaches the OrderDTO by reference. One OrderDTO object may be attached to several
             * entries, and a change made through one entry then shows in all of them.
             */
            public void setOrder(OrderDTO order) {
                this.order = order;
            }

            public void setOrder_goods_sn(String order_goods_sn) {
                this.order_goods_sn = order_goods_sn;
            }

            public void setOrder_status(Integer order_status) {
                this.order_status = order_status;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public void setPay_at(String pay_at) {
                this.pay_at = pay_at;
            }

            public void setPay_timeout(String pay_timeout) {
                this.pay_timeout = pay_timeout;
            }

            public void setReceived_amount_coin(Integer received_amount_coin) {
                this.received_amount_coin = received_amount_coin;
            }

            public void setRmb_pay_amount(String rmb_pay_amount) {
                this.rmb_pay_amount = rmb_pay_amount;
            }

            public void setRmb_refund_amount_sum(String rmb_refund_amount_sum) {
                this.rmb_refund_amount_sum = rmb_refund_amount_sum;
            }

            public void setSend_at(String send_at) {
                this.send_at = send_at;
            }

            public void setSend_status(Integer send_status) {
                this.send_status = send_status;
            }

            public void setSend_status_text(String send_status_text) {
                this.send_status_text = send_status_text;
            }

            /**
             * Takes a primitive, so passing a null Long from the caller's side throws
             * NullPointerException at the call during unboxing.
             */
            public void setTime(long time) {
                this.time = time;
            }

            public void setTimestr(String timestr) {
                this.timestr = timestr;
            }

            /**
             * Nested order record with address, amount, payment and status fields. Some field
             * types differ from the related ListDTO fields: coin_refund_amount_sum is Object here
             * but String in ListDTO, and coin_pay_amount_sum is Integer here while ListDTO's
             * coin_pay_amount is a String. Values moved between the levels therefore need
             * conversion.
             */
            public static class OrderDTO {

                private String address_detail;
                private Integer address_id;
                /**
                 * Object-typed, like cancel_type, coin_refund_amount_sum, rmb_pay_at, rmb_pay_id,
                 * rmb_pay_sn and rmb_pay_status. Their getters return them uncast, so callers
                 * should cast only after an instanceof check.
                 */
                private Object cancel_at;
                private Object cancel_type;
                private Integer city_id;
                /**
                 * An Integer, so unboxing it when null throws. The other sums in this class are
                 * Strings and must be parsed instead.
                 */
                private Integer coin_pay_amount_sum;
                private String coin_rate;
                private Object coin_refund_amount_sum;
                private String contactor_name;
                private Integer county_id;
                private String discount_amount_sum;
                private String freight_amount_sum;
                private String full_address_detail;
                private String goods_amount_sum;
                /**
                 * Separate from ListDTO.id; the class does not relate the two values.
                 */
                private Integer id;
                /**
                 * A plain String with no format check, so any text, an empty string or null is
                 * stored.
                 */
                private String mobile;
                private String order_sn;
                private Integer order_status;
                private String order_status_text;
                private String pay_at;
                private Integer province_id;
                private String received_amount_sum;
                private String remark;
                private String rmb_pay_amount_sum;
                private Object rmb_pay_at;
                private Object rmb_pay_id;
                /**
                 * An Integer paired with rmb_pay_method_text. As with the status pairs, setting
                 * one leaves the other untouched.
                 */
                private Integer rmb_pay_method;
                private String rmb_pay_method_text;
                private Object rmb_pay_sn;
                /**
                 * Object-typed, while its partner rmb_pay_status_text is a String, so the code and
                 * its text need different handling.
                 */
                private Object rmb_pay_status;
                private String rmb_pay_status_text;
                private String rmb_refund_amount_sum;
                private Integer send_status;
                private String send_status_text;
                private Integer user_id;

                public String getAddress_detail() {
                    return address_detail;
                }

                public Integer getAddress_id() {
                    return address_id;
                }

                public Object getCancel_at() {
                    return cancel_at;
                }

                public Object getCancel_type() {
                    return cancel_type;
                }

                public Integer getCity_id() {
                    return city_id;
                }

                /**
                 * Unboxing this into an int throws NullPointerException when the field is unset,
                 * so check for null first.
                 */
                public Integer getCoin_pay_amount_sum() {
                    return coin_pay_amount_sum;
                }

                public String getCoin_rate() {
                    return coin_rate;
                }

                /**
                 * Returns Object. A cast such as (String) fails with ClassCastException if a
                 * number was stored.
                 */
                public Object getCoin_refund_amount_sum() {
                    return coin_refund_amount_sum;
                }

                public String getContactor_name() {
                    return contactor_name;
                }

                public Integer getCounty_id() {
                    return county_id;
                }

                public String getDiscount_amount_sum() {
                    return discount_amount_sum;
                }

                public String getFreight_amount_sum() {
                    return freight_amount_sum;
                }

                public String getFull_address_detail() {
                    return full_address_detail;
                }

                public String getGoods_amount_sum() {
                    return goods_amount_sum;
                }

                public Integer getId() {
                    return id;
                }

                public String getMobile() {
                    return mobile;
                }

                public String getOrder_sn() {
                    return order_sn;
                }

                public Integer getOrder_status() {
                    return order_status;
                }

                public String getOrder_status_text() {
                    return order_status_text;
                }

                public String getPay_at() {
                    return pay_at;
                }

                public Integer getProvince_id() {
                    return province_id;
                }

                public String getReceived_amount_sum() {
                    return received_amount_sum;
                }

                public String getRemark() {
                    return remark;
                }

                public String getRmb_pay_amount_sum() {
                    return rmb_pay_amount_sum;
                }

                public Object getRmb_pay_at() {
                    return rmb_pay_at;
                }

                public Object getRmb_pay_id() {
                    return rmb_pay_id;
                }

                public Integer getRmb_pay_method() {
                    return rmb_pay_method;
                }

                public String getRmb_pay_method_text() {
                    return rmb_pay_method_text;
                }

                public Object getRmb_pay_sn() {
                    return rmb_pay_sn;
                }

                public Object getRmb_pay_status() {
                    return rmb_pay_status;
                }

                public String getRmb_pay_status_text() {
                    return rmb_pay_status_text;
                }

                public String getRmb_refund_amount_sum() {
                    return rmb_refund_amount_sum;
                }

                public Integer getSend_status() {
                    return send_status;
                }

                public String getSend_status_text() {
                    return send_status_text;
                }

                public Integer getUser_id() {
                    return user_id;
                }

                public void setAddress_detail(String address_detail) {
                    this.address_detail = address_detail;
                }

                public void setAddress_id(Integer address_id) {
                    this.address_id = address_id;
                }

                public void setCancel_at(Object cancel_at) {
                    this.cancel_at = cancel_at;
                }

                public void setCancel_type(Object cancel_type) {
                    this.cancel_type = cancel_type;
                }

                public void setCity_id(Integer city_id) {
                    this.city_id = city_id;
                }

                public void setCoin_pay_amount_sum(Integer coin_pay_amount_sum) {
                    this.coin_pay_amount_sum = coin_pay_amount_sum;
                }

                public void setCoin_rate(String coin_rate) {
                    this.coin_rate = coin_rate;
                }

                /**
                 * Accepts any type, which is why the matching getter can return a String, a number
                 * or null.
                 */
                public void setCoin_refund_amount_sum(Object coin_refund_amount_sum) {
                    this.coin_refund_amount_sum = coin_refund_amount_sum;
                }

                public void setContactor_name(String contactor_name) {
                    this.contactor_name = contactor_name;
                }

                public void setCounty_id(Integer county_id) {
                    this.county_id = county_id;
                }

                public void setDiscount_amount_sum(String discount_amount_sum) {
                    this.discount_amount_sum = discount_amount_sum;
                }

                public void setFreight_amount_sum(String freight_amount_sum) {
                    this.freight_amount_sum = freight_amount_sum;
                }

                public void setFull_address_detail(String full_address_detail) {
                    this.full_address_detail = full_address_detail;
                }

                public void setGoods_amount_sum(String goods_amount_sum) {
                    this.goods_amount_sum = goods_amount_sum;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                /**
                 * Stores the value unchanged, so any trimming or validation has to happen before
                 * this call.
                 */
                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public void setOrder_sn(String order_sn) {
                    this.order_sn = order_sn;
                }

                public void setOrder_status(Integer order_status) {
                    this.order_status = order_status;
                }

                public void setOrder_status_text(String order_status_text) {
                    this.order_status_text = order_status_text;
                }

                public void setPay_at(String pay_at) {
                    this.pay_at = pay_at;
                }

                public void setProvince_id(Integer province_id) {
                    this.province_id = province_id;
                }

                public void setReceived_amount_sum(String received_amount_sum) {
                    this.received_amount_sum = received_amount_sum;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setRmb_pay_amount_sum(String rmb_pay_amount_sum) {
                    this.rmb_pay_amount_sum = rmb_pay_amount_sum;
                }

                public void setRmb_pay_at(Object rmb_pay_at) {
                    this.rmb_pay_at = rmb_pay_at;
                }

                public void setRmb_pay_id(Object rmb_pay_id) {
                    this.rmb_pay_id = rmb_pay_id;
                }

                public void setRmb_pay_method(Integer rmb_pay_method) {
                    this.rmb_pay_method = rmb_pay_method;
                }

                public void setRmb_pay_method_text(String rmb_pay_method_text) {
                    this.rmb_pay_method_text = rmb_pay_method_text;
                }

                public void setRmb_pay_sn(Object rmb_pay_sn) {
                    this.rmb_pay_sn = rmb_pay_sn;
                }

                public void setRmb_pay_status(Object rmb_pay_status) {
                    this.rmb_pay_status = rmb_pay_status;
                }

                public void setRmb_pay_status_text(String rmb_pay_status_text) {
                    this.rmb_pay_status_text = rmb_pay_status_text;
                }

                public void setRmb_refund_amount_sum(String rmb_refund_amount_sum) {
                    this.rmb_refund_amount_sum = rmb_refund_amount_sum;
                }

                public void setSend_status(Integer send_status) {
                    this.send_status = send_status;
                }

                public void setSend_status_text(String send_status_text) {
                    this.send_status_text = send_status_text;
                }

                /**
                 * Like every other OrderDTO setter, it only assigns, so the order of setter calls
                 * never affects the final state.
                 */
                public void setUser_id(Integer user_id) {
                    this.user_id = user_id;
                }
            }

            /**
             * Per-item data: ids and quantity as Integers; names, prices, amounts, image and spec
             * values as Strings. Nothing multiplies quantity by a price or checks coin_pay_amount
             * or rmb_pay_amount against such a product. For instance, quantity 3 with shop_price
             * "10.00" may sit beside any rmb_pay_amount.
             */
            public static class GoodsInfoArrayDTO {

                private String coin_pay_amount;
                private String coin_price;
                private Integer goods_id;
                private String goods_name;
                /**
                 * May be null, zero or negative; no bounds are checked.
                 */
                private Integer quantity;
                private String rmb_pay_amount;
                private String shop_price;
                private Integer sku_id;
                private String sku_image;
                private String spec_values;

                public String getCoin_pay_amount() {
                    return coin_pay_amount;
                }

                public String getCoin_price() {
                    return coin_price;
                }

                public Integer getGoods_id() {
                    return goods_id;
                }

                public String getGoods_name() {
                    return goods_name;
                }

                public Integer getQuantity() {
                    return quantity;
                }

                public String getRmb_pay_amount() {
                    return rmb_pay_amount;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public Integer getSku_id() {
                    return sku_id;
                }

                public String getSku_image() {
                    return sku_image;
                }

                /**
                 * Returned as one String, with no splitting or parsing here.
                 */
                public String getSpec_values() {
                    return spec_values;
                }

                public void setCoin_pay_amount(String coin_pay_amount) {
                    this.coin_pay_amount = coin_pay_amount;
                }

                public void setCoin_price(String coin_price) {
                    this.coin_price = coin_price;
                }

                public void setGoods_id(Integer goods_id) {
                    this.goods_id = goods_id;
                }

                public void setGoods_name(String goods_name) {
                    this.goods_name = goods_name;
                }

                public void setQuantity(Integer quantity) {
                    this.quantity = quantity;
                }

                public void setRmb_pay_amount(String rmb_pay_amount) {
                    this.rmb_pay_amount = rmb_pay_amount;
                }

                public void setShop_price(String shop_price) {
                    this.shop_price = shop_price;
                }

                public void setSku_id(Integer sku_id) {
                    this.sku_id = sku_id;
                }

                public void setSku_image(String sku_image) {
                    this.sku_image = sku_image;
                }

                public void setSpec_values(String spec_values) {
                    this.spec_values = spec_values;
                }
            }

            /**
             * Dispatch record for an entry. Its id and created_at are its own and are separate
             * from the id and created_at of ListDTO.
             */
            public static class ExpressDTO {

                private Integer company_id;
                private String created_at;
                private String express_company;
                /**
                 * Stored as given with no format check, like express_company.
                 */
                private String express_sn;
                private Integer id;
                private String name;
                /**
                 * Like order_id, a plain Integer. Nothing here checks either value against
                 * ListDTO.id or OrderDTO.id.
                 */
                private Integer order_goods_id;
                private Integer order_id;
                /**
                 * An Integer code paired with send_method_text; neither setter updates the other.
                 */
                private Integer send_method;
                private String send_method_text;

                public Integer getCompany_id() {
                    return company_id;
                }

                public String getCreated_at() {
                    return created_at;
                }

                public String getExpress_company() {
                    return express_company;
                }

                public String getExpress_sn() {
                    return express_sn;
                }

                public Integer getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public Integer getOrder_goods_id() {
                    return order_goods_id;
                }

                public Integer getOrder_id() {
                    return order_id;
                }

                public Integer getSend_method() {
                    return send_method;
                }

                public String getSend_method_text() {
                    return send_method_text;
                }

                public void setCompany_id(Integer company_id) {
                    this.company_id = company_id;
                }

                public void setCreated_at(String created_at) {
                    this.created_at = created_at;
                }

                public void setExpress_company(String express_company) {
                    this.express_company = express_company;
                }

                public void setExpress_sn(String express_sn) {
                    this.express_sn = express_sn;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOrder_goods_id(Integer order_goods_id) {
                    this.order_goods_id = order_goods_id;
                }

                public void setOrder_id(Integer order_id) {
                    this.order_id = order_id;
                }

                public void setSend_method(Integer send_method) {
                    this.send_method = send_method;
                }

                /**
                 * Like every setter in the tree, it only assigns, so setting fields in any order
                 * gives the same object state.
                 */
                public void setSend_method_text(String send_method_text) {
                    this.send_method_text = send_method_text;
                }
            }
        }
    }
}
