/*
 * Holds one order-detail response as a tree of mutable objects: an outer envelope with a code, a
 * message and a DataDTO payload, and nested static classes for the order record, its line items,
 * its shipments and its delivery address down to province, city and county. No method computes,
 * validates or converts anything; each getter returns its field as stored and each setter replaces
 * it, so every field reads null until it is set. Money amounts and timestamps are held as text,
 * and several fields are typed Object, which leaves parsing and type checks to the caller. Status,
 * address and amount data appear both on DataDTO and on its nested OrderDTO, and nothing here
 * keeps the two copies in step.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * Nothing ties code and message to data, so any mix can be stored, including a code with a null
 * payload; callers should check data for null before walking into the nested objects.
 */
public class OrderDetailDataBean {

    /**
     * Boxed Integer, so a check such as getCode() == 200 unboxes it and throws
     * NullPointerException while the field is still unset.
     */
    private Integer code;
    private String message;
    /**
     * Starts null and stays null until setData is called; every chain through it, such as
     * getData().getOrder(), fails at the first null link.
     */
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored DataDTO itself, so changes made through the returned object are changes
     * to this bean.
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * Accepts any value, null included, with no range check.
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    /**
     * Static nested class, so it can be built without an outer bean, for example new
     * OrderDetailDataBean.DataDTO(), and attached later with setData.
     */
    public static class DataDTO {

        /**
         * Boxed id; comparing two ids with == compares references, which Java only guarantees to
         * match for values from -128 to 127, so two Integer ids of 1000 can test unequal; use
         * equals.
         */
        private Integer id;
        private String order_goods_sn;
        /**
         * Amounts are text, so compare or add them only after conversion: as strings, "9.00" sorts
         * after "10.00" because '9' comes after '1', while new BigDecimal("9.00") is smaller.
         */
        private String coin_pay_amount;
        private String rmb_pay_amount;
        /**
         * Refund totals are stored as given; nothing here checks that they stay at or below the
         * matching pay amounts.
         */
        private String coin_refund_amount_sum;
        private String rmb_refund_amount_sum;
        /**
         * The numeric status and its text on the next field are set separately, so updating one
         * leaves the other unchanged.
         */
        private Integer order_status;
        private String order_status_text;
        /**
         * Same pairing as the order status: a number and a text that this class never reconciles.
         */
        private Integer send_status;
        private String send_status_text;
        /**
         * Time values here are plain strings with no parsing, so any format or an empty string is
         * accepted as is.
         */
        private String pay_at;
        /**
         * Boxed Boolean with three states: true, false and null when unset.
         */
        private Boolean is_combined;
        private String created_at;
        /**
         * Integer rather than Boolean, so tests must compare the number, and unboxing null throws
         * NullPointerException.
         */
        private Integer is_only_show;
        /**
         * Stored as text like the other times; no deadline is computed or enforced in this class.
         */
        private String pay_timeout;
        private String finish_timeout;
        private String finish_at;
        /**
         * Integer, unlike the String coin amounts above, so comparing the two needs a conversion;
         * Integer.parseInt("30.00") throws NumberFormatException, so decimal text must go through
         * BigDecimal first.
         */
        private Integer received_amount_coin;
        private String send_at;
        /**
         * Text like the other amounts; nothing here adds it into any total.
         */
        private String freight_amount;
        /**
         * After-sale status, id and text are three independent fields; a null id says nothing
         * about the status value.
         */
        private Integer after_sale_status;
        /**
         * Holds its own status, pay and address fields that duplicate several on this class; the
         * two sets can differ and nothing here prefers one.
         */
        private OrderDTO order;
        private Integer after_sale_id;
        private String after_sale_status_text;
        /**
         * Null and empty are different states: null until set, and nothing here substitutes an
         * empty list, so iterate only after a null check.
         */
        private List<GoodsInfoArrayDTO> goods_info_array;
        /**
         * Same null rule as the line items; an empty list and a null list both mean no entries to
         * show, but only null throws on iteration.
         */
        private List<ExpressDTO> express;
        /**
         * Reaching a county name takes five links,
         * getData().getAddress_info().getRegionInfo().getCounty().getName(), and any of them may
         * be null.
         */
        private AddressInfoDTO address_info;

        public Integer getId() {
            return id;
        }

        public String getOrder_goods_sn() {
            return order_goods_sn;
        }

        public String getCoin_pay_amount() {
            return coin_pay_amount;
        }

        public String getRmb_pay_amount() {
            return rmb_pay_amount;
        }

        public String getCoin_refund_amount_sum() {
            return coin_refund_amount_sum;
        }

        public String getRmb_refund_amount_sum() {
            return rmb_refund_amount_sum;
        }

        public Integer getOrder_status() {
            return order_status;
        }

        public String getOrder_status_text() {
            return order_status_text;
        }

        public Integer getSend_status() {
            return send_status;
        }

        public String getSend_status_text() {
            return send_status_text;
        }

        public String getPay_at() {
            return pay_at;
        }

        /**
         * Returns the Boolean wrapper, so if (isIs_combined()) throws NullPointerException when
         * unset; the JavaBeans rules accept an is-prefix only for primitive boolean, so tools that
         * follow them see no getter for is_combined.
         */
        public Boolean isIs_combined() {
            return is_combined;
        }

        public String getCreated_at() {
            return created_at;
        }

        public Integer getIs_only_show() {
            return is_only_show;
        }

        public String getPay_timeout() {
            return pay_timeout;
        }

        public String getFinish_timeout() {
            return finish_timeout;
        }

        public String getFinish_at() {
            return finish_at;
        }

        public Integer getReceived_amount_coin() {
            return received_amount_coin;
        }

        public String getSend_at() {
            return send_at;
        }

        public String getFreight_amount() {
            return freight_amount;
        }

        public Integer getAfter_sale_status() {
            return after_sale_status;
        }

        public OrderDTO getOrder() {
            return order;
        }

        public Integer getAfter_sale_id() {
            return after_sale_id;
        }

        public String getAfter_sale_status_text() {
            return after_sale_status_text;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing through it changes
         * this bean's contents.
         */
        public List<GoodsInfoArrayDTO> getGoods_info_array() {
            return goods_info_array;
        }

        /**
         * Also returns the live list; sorting it in place reorders the bean's own entries.
         */
        public List<ExpressDTO> getExpress() {
            return express;
        }

        public AddressInfoDTO getAddress_info() {
            return address_info;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setOrder_goods_sn(String order_goods_sn) {
            this.order_goods_sn = order_goods_sn;
        }

        public void setCoin_pay_amount(String coin_pay_amount) {
            this.coin_pay_amount = coin_pay_amount;
        }

        public void setRmb_pay_amount(String rmb_pay_amount) {
            this.rmb_pay_amount = rmb_pay_amount;
        }

        public void setCoin_refund_amount_sum(String coin_refund_amount_sum) {
            this.coin_refund_amount_sum = coin_refund_amount_sum;
        }

        public void setRmb_refund_amount_sum(String rmb_refund_amount_sum) {
            this.rmb_refund_amount_sum = rmb_refund_amount_sum;
        }

        public void setOrder_status(Integer order_status) {
            this.order_status = order_status;
        }

        public void setOrder_status_text(String order_status_text) {
            this.order_status_text = order_status_text;
        }

        public void setSend_status(Integer send_status) {
            this.send_status = send_status;
        }

        public void setSend_status_text(String send_status_text) {
            this.send_status_text = send_status_text;
        }

        public void setPay_at(String pay_at) {
            this.pay_at = pay_at;
        }

        /**
         * Stores the wrapper as given, so passing null restores the unset state.
         */
        public void setIs_combined(Boolean is_combined) {
            this.is_combined = is_combined;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setIs_only_show(Integer is_only_show) {
            this.is_only_show = is_only_show;
        }

        public void setPay_timeout(String pay_timeout) {
            this.pay_timeout = pay_timeout;
        }

        public void setFinish_timeout(String finish_timeout) {
            this.finish_timeout = finish_timeout;
        }

        public void setFinish_at(String finish_at) {
            this.finish_at = finish_at;
        }

        public void setReceived_amount_coin(Integer received_amount_coin) {
            this.received_amount_coin = received_amount_coin;
        }

        public void setSend_at(String send_at) {
            this.send_at = send_at;
        }

        public void setFreight_amount(String freight_amount) {
            this.freight_amount = freight_amount;
        }

        public void setAfter_sale_status(Integer after_sale_status) {
            this.after_sale_status = after_sale_status;
        }

        public void setOrder(OrderDTO order) {
            this.order = order;
        }

        public void setAfter_sale_id(Integer after_sale_id) {
            this.after_sale_id = after_sale_id;
        }

        public void setAfter_sale_status_text(String after_sale_status_text) {
            this.after_sale_status_text = after_sale_status_text;
        }

        /**
         * Keeps a reference to the caller's list, so later changes the caller makes to that list
         * show up here too.
         */
        public void setGoods_info_array(List<GoodsInfoArrayDTO> goods_info_array) {
            this.goods_info_array = goods_info_array;
        }

        /**
         * Same reference rule as the line-item setter; pass a new list to detach from the caller's
         * copy.
         */
        public void setExpress(List<ExpressDTO> express) {
            this.express = express;
        }

        public void setAddress_info(AddressInfoDTO address_info) {
            this.address_info = address_info;
        }

        /**
         * Static nested record whose amount and status fields overlap DataDTO's but use their own
         * types, so values copied between them may need conversion.
         */
        public static class OrderDTO {

            private Integer id;
            private Integer user_id;
            private String order_sn;
            private String contactor_name;
            private String mobile;
            /**
             * Numeric region ids kept apart from RegionInfoDTO under the address info; nothing
             * checks that the two sets of ids agree.
             */
            private Integer province_id;
            private Integer city_id;
            private Integer county_id;
            private String address_detail;
            /**
             * Both the short and the full address are stored as given; neither is built from the
             * other or from the region ids.
             */
            private String full_address_detail;
            private String freight_amount_sum;
            private String goods_amount_sum;
            private String discount_amount_sum;
            private String received_amount_sum;
            /**
             * Integer here while DataDTO keeps its coin pay amount as String, so the same kind of
             * value needs different handling in each class.
             */
            private Integer coin_pay_amount_sum;
            private String rmb_pay_amount_sum;
            /**
             * Typed Object, so the getter gives back whatever was stored; test with instanceof
             * before casting, since a wrong cast throws ClassCastException.
             */
            private Object coin_refund_amount_sum;
            private String rmb_refund_amount_sum;
            /**
             * Text, so it must be parsed before use in arithmetic, for example new
             * BigDecimal("1.5").multiply(new BigDecimal("20")) gives 30.0.
             */
            private String coin_rate;
            private Integer send_status;
            private String send_status_text;
            private Integer order_status;
            private String order_status_text;
            /**
             * The number and its text companion on the next field are independent; setting one
             * never fills in the other.
             */
            private Integer rmb_pay_method;
            private String rmb_pay_method_text;
            /**
             * The Object fields in this class all follow one rule: no type is fixed, so the stored
             * value's class decides how it can be read.
             */
            private Object rmb_pay_id;
            private Object rmb_pay_at;
            private Object rmb_pay_status;
            private String rmb_pay_status_text;
            private Integer address_id;
            private String remark;
            /**
             * Held as Object rather than as String like the other times, so formatting it needs a
             * type check first.
             */
            private Object cancel_at;
            private Object cancel_type;
            private String pay_at;
            /**
             * Object as well; any string or number stored here comes back unchanged through the
             * getter.
             */
            private Object rmb_pay_sn;

            public Integer getId() {
                return id;
            }

            public Integer getUser_id() {
                return user_id;
            }

            public String getOrder_sn() {
                return order_sn;
            }

            public String getContactor_name() {
                return contactor_name;
            }

            public String getMobile() {
                return mobile;
            }

            public Integer getProvince_id() {
                return province_id;
            }

            public Integer getCity_id() {
                return city_id;
            }

            public Integer getCounty_id() {
                return county_id;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public String getFull_address_detail() {
                return full_address_detail;
            }

            public String getFreight_amount_sum() {
                return freight_amount_sum;
            }

            public String getGoods_amount_sum() {
                return goods_amount_sum;
            }

            public String getDiscount_amount_sum() {
                return discount_amount_sum;
            }

            public String getReceived_amount_sum() {
                return received_amount_sum;
            }

            public Integer getCoin_pay_amount_sum() {
                return coin_pay_amount_sum;
            }

            public String getRmb_pay_amount_sum() {
                return rmb_pay_amount_sum;
            }

            /**
             * Return type is Object, so callers cannot rely on string or number methods without a
             * check.
             */
            public Object getCoin_refund_amount_sum() {
                return coin_refund_amount_sum;
            }

            public String getRmb_refund_amount_sum() {
                return rmb_refund_amount_sum;
            }

            public String getCoin_rate() {
                return coin_rate;
            }

            public Integer getSend_status() {
                return send_status;
            }

            public String getSend_status_text() {
                return send_status_text;
            }

            public Integer getOrder_status() {
                return order_status;
            }

            public String getOrder_status_text() {
                return order_status_text;
            }

            public Integer getRmb_pay_method() {
                return rmb_pay_method;
            }

            public String getRmb_pay_method_text() {
                return rmb_pay_method_text;
            }

            public Object getRmb_pay_id() {
                return rmb_pay_id;
            }

            public Object getRmb_pay_at() {
                return rmb_pay_at;
            }

            public Object getRmb_pay_status() {
                return rmb_pay_status;
            }

            public String getRmb_pay_status_text() {
                return rmb_pay_status_text;
            }

            public Integer getAddress_id() {
                return address_id;
            }

            public String getRemark() {
                return remark;
            }

            public Object getCancel_at() {
                return cancel_at;
            }

            public Object getCancel_type() {
                return cancel_type;
            }

            public String getPay_at() {
                return pay_at;
            }

            public Object getRmb_pay_sn() {
                return rmb_pay_sn;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setUser_id(Integer user_id) {
                this.user_id = user_id;
            }

            public void setOrder_sn(String order_sn) {
                this.order_sn = order_sn;
            }

            public void setContactor_name(String contactor_name) {
                this.contactor_name = contactor_name;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setProvince_id(Integer province_id) {
                this.province_id = province_id;
            }

            public void setCity_id(Integer city_id) {
                this.city_id = city_id;
            }

            public void setCounty_id(Integer county_id) {
                this.county_id = county_id;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public void setFull_address_detail(String full_address_detail) {
                this.full_address_detail = full_address_detail;
            }

            public void setFreight_amount_sum(String freight_amount_sum) {
                this.freight_amount_sum = freight_amount_sum;
            }

            public void setGoods_amount_sum(String goods_amount_sum) {
                this.goods_amount_sum = goods_amount_sum;
            }

            public void setDiscount_amount_sum(String discount_amount_sum) {
                this.discount_amount_sum = discount_amount_sum;
            }

            public void setReceived_amount_sum(String received_amount_sum) {
                this.received_amount_sum = received_amount_sum;
            }

            public void setCoin_pay_amount_sum(Integer coin_pay_amount_sum) {
                this.coin_pay_amount_sum = coin_pay_amount_sum;
            }

            public void setRmb_pay_amount_sum(String rmb_pay_amount_sum) {
                this.rmb_pay_amount_sum = rmb_pay_amount_sum;
            }

            /**
             * Takes any object, null included, and stores it without conversion.
             */
            public void setCoin_refund_amount_sum(Object coin_refund_amount_sum) {
                this.coin_refund_amount_sum = coin_refund_amount_sum;
            }

            public void setRmb_refund_amount_sum(String rmb_refund_amount_sum) {
                this.rmb_refund_amount_sum = rmb_refund_amount_sum;
            }

            public void setCoin_rate(String coin_rate) {
                this.coin_rate = coin_rate;
            }

            public void setSend_status(Integer send_status) {
                this.send_status = send_status;
            }

            public void setSend_status_text(String send_status_text) {
                this.send_status_text = send_status_text;
            }

            public void setOrder_status(Integer order_status) {
                this.order_status = order_status;
            }

            public void setOrder_status_text(String order_status_text) {
                this.order_status_text = order_status_text;
            }

            public void setRmb_pay_method(Integer rmb_pay_method) {
                this.rmb_pay_method = rmb_pay_method;
            }

            public void setRmb_pay_method_text(String rmb_pay_method_text) {
                this.rmb_pay_method_text = rmb_pay_method_text;
            }

            public void setRmb_pay_id(Object rmb_pay_id) {
                this.rmb_pay_id = rmb_pay_id;
            }

            public void setRmb_pay_at(Object rmb_pay_at) {
                this.rmb_pay_at = rmb_pay_at;
            }

            public void setRmb_pay_status(Object rmb_pay_status) {
                this.rmb_pay_status = rmb_pay_status;
            }

            public void setRmb_pay_status_text(String rmb_pay_status_text) {
                this.rmb_pay_status_text = rmb_pay_status_text;
            }

            public void setAddress_id(Integer address_id) {
                this.address_id = address_id;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setCancel_at(Object cancel_at) {
                this.cancel_at = cancel_at;
            }

            public void setCancel_type(Object cancel_type) {
                this.cancel_type = cancel_type;
            }

            public void setPay_at(String pay_at) {
                this.pay_at = pay_at;
            }

            public void setRmb_pay_sn(Object rmb_pay_sn) {
                this.rmb_pay_sn = rmb_pay_sn;
            }
        }

        /**
         * One entry of the line-item list; its amounts are text and its quantity is a boxed
         * Integer, and nothing here derives one from another.
         */
        public static class GoodsInfoArrayDTO {

            /**
             * Product and SKU ids are separate fields; nothing links them or checks that they
             * match any other id in the tree.
             */
            private Integer goods_id;
            private String goods_name;
            /**
             * Stored as given; no format or reachability check is made.
             */
            private String sku_image;
            private Integer sku_id;
            /**
             * Prices are text; a line total must be computed by the caller, for example new
             * BigDecimal("19.90").multiply(BigDecimal.valueOf(3)) gives 59.70 for quantity 3.
             */
            private String shop_price;
            private String coin_price;
            /**
             * Per-line paid amounts are stored as given and are never checked against price times
             * quantity or against DataDTO's totals.
             */
            private String rmb_pay_amount;
            private String coin_pay_amount;
            /**
             * A single string for all spec values; any split into parts is left to the caller.
             */
            private String spec_values;
            /**
             * Boxed, so quantity * price in a calculation unboxes it and throws
             * NullPointerException while it is unset.
             */
            private Integer quantity;

            public Integer getGoods_id() {
                return goods_id;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public String getSku_image() {
                return sku_image;
            }

            public Integer getSku_id() {
                return sku_id;
            }

            public String getShop_price() {
                return shop_price;
            }

            public String getCoin_price() {
                return coin_price;
            }

            public String getRmb_pay_amount() {
                return rmb_pay_amount;
            }

            public String getCoin_pay_amount() {
                return coin_pay_amount;
            }

            public String getSpec_values() {
                return spec_values;
            }

            public Integer getQuantity() {
                return quantity;
            }

            public void setGoods_id(Integer goods_id) {
                this.goods_id = goods_id;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public void setSku_image(String sku_image) {
                this.sku_image = sku_image;
            }

            public void setSku_id(Integer sku_id) {
                this.sku_id = sku_id;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public void setCoin_price(String coin_price) {
                this.coin_price = coin_price;
            }

            public void setRmb_pay_amount(String rmb_pay_amount) {
                this.rmb_pay_amount = rmb_pay_amount;
            }

            public void setCoin_pay_amount(String coin_pay_amount) {
                this.coin_pay_amount = coin_pay_amount;
            }

            public void setSpec_values(String spec_values) {
                this.spec_values = spec_values;
            }

            public void setQuantity(Integer quantity) {
                this.quantity = quantity;
            }
        }

        /**
         * Delivery address with contact fields and a RegionInfoDTO; its fields repeat names found
         * on OrderDTO but are stored separately.
         */
        public static class AddressInfoDTO {

            private String mobile;
            private String contactor_name;
            private String full_address_detail;
            /**
             * Stored next to address_detail and full_address_detail; nothing here joins the parts
             * into the full address.
             */
            private String address_head;
            private String address_detail;
            /**
             * The only camel-case field name in this file, while its siblings use underscores, so
             * its accessors are getRegionInfo and setRegionInfo.
             */
            private RegionInfoDTO regionInfo;

            public String getMobile() {
                return mobile;
            }

            public String getContactor_name() {
                return contactor_name;
            }

            public String getFull_address_detail() {
                return full_address_detail;
            }

            public String getAddress_head() {
                return address_head;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public RegionInfoDTO getRegionInfo() {
                return regionInfo;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public void setContactor_name(String contactor_name) {
                this.contactor_name = contactor_name;
            }

            public void setFull_address_detail(String full_address_detail) {
                this.full_address_detail = full_address_detail;
            }

            public void setAddress_head(String address_head) {
                this.address_head = address_head;
            }

            public void setAddress_detail(String address_detail) {
                this.address_detail = address_detail;
            }

            public void setRegionInfo(RegionInfoDTO regionInfo) {
                this.regionInfo = regionInfo;
            }

            /**
             * Groups province, city and county; each level may be null on its own, so a city can
             * be present while the province is missing.
             */
            public static class RegionInfoDTO {

                private ProvinceDTO province;
                private CityDTO city;
                private CountyDTO county;

                public ProvinceDTO getProvince() {
                    return province;
                }

                public CityDTO getCity() {
                    return city;
                }

                public CountyDTO getCounty() {
                    return county;
                }

                public void setProvince(ProvinceDTO province) {
                    this.province = province;
                }

                public void setCity(CityDTO city) {
                    this.city = city;
                }

                public void setCounty(CountyDTO county) {
                    this.county = county;
                }

                /**
                 * Province, city and county share the same id and name shape but are separate
                 * types, so one cannot be assigned where another is expected.
                 */
                public static class ProvinceDTO {

                    private Integer id;
                    private String name;

                    public Integer getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    /**
                     * Accepts null; equality of these ids needs equals, not ==, for the same
                     * boxing reason as DataDTO's id.
                     */
                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * Same two fields as the province type, with no link back to the province it
                 * belongs to.
                 */
                public static class CityDTO {

                    private Integer id;
                    private String name;

                    public Integer getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }

                /**
                 * Same shape again; its name is never checked against the county id stored on
                 * OrderDTO.
                 */
                public static class CountyDTO {

                    private Integer id;
                    private String name;

                    public Integer getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public void setId(Integer id) {
                        this.id = id;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }
                }
            }
        }

        /**
         * One shipment entry of DataDTO's express list; it carries its own order and line-item
         * ids.
         */
        public static class ExpressDTO {
            private Integer id;
            /**
             * Nothing here checks that order_id and order_goods_id match the ids of the DataDTO or
             * OrderDTO holding this entry.
             */
            private Integer order_id;
            private Integer order_goods_id;
            /**
             * Numeric send method with a separate text field; changing one does not update the
             * other.
             */
            private Integer send_method;
            private String send_method_text;
            private Integer company_id;
            private String express_company;
            /**
             * Kept as text, so a tracking number such as "0012" keeps its leading zeros, which an
             * Integer would drop to 12.
             */
            private String express_sn;
            /**
             * Text like DataDTO's created_at, with no parsing or format check in this class.
             */
            private String created_at;

            public Integer getId() {
                return id;
            }

            public Integer getOrder_id() {
                return order_id;
            }

            public Integer getOrder_goods_id() {
                return order_goods_id;
            }

            public Integer getSend_method() {
                return send_method;
            }

            public String getSend_method_text() {
                return send_method_text;
            }

            public Integer getCompany_id() {
                return company_id;
            }

            public String getExpress_company() {
                return express_company;
            }

            public String getExpress_sn() {
                return express_sn;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setOrder_id(Integer order_id) {
                this.order_id = order_id;
            }

            public void setOrder_goods_id(Integer order_goods_id) {
                this.order_goods_id = order_goods_id;
            }

            public void setSend_method(Integer send_method) {
                this.send_method = send_method;
            }

            public void setSend_method_text(String send_method_text) {
                this.send_method_text = send_method_text;
            }

            public void setCompany_id(Integer company_id) {
                this.company_id = company_id;
            }

            public void setExpress_company(String express_company) {
                this.express_company = express_company;
            }

            public void setExpress_sn(String express_sn) {
                this.express_sn = express_sn;
            }

            /**
             * Final setter of the tree; like every other setter here it stores the value as given,
             * with no validation or side effect.
             */
            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }
        }
    }
}
