/*
 * Holds a shopping-cart listing as plain mutable objects. An outer envelope carries a status code,
 * a message and a data object, and the data object holds paging counters and a list of cart rows.
 * Each row nests a goods summary and a SKU, and the SKU in turn nests an image, so a caller walks
 * getData(), then getList(), then getGoods() or getSku().getImage(). Every accessor just stores or
 * returns its field, with no checks, defaults, copies or conversions, and no member keeps one
 * field consistent with another. Most fields and their accessors use snake_case names with
 * underscores, while the image type uses camelCase.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * Envelope around one cart response. All three fields are reference types, so a new instance has
 * each one null until its setter runs. Comparing getCode() with an int literal unboxes it and
 * throws NullPointerException when the code was never set.
 */
public class CartListBean {

    /**
     * Stored exactly as given; this class treats no particular value as success or failure.
     */
    private Integer code;
    /**
     * May be null, for example when only an error code and message were filled in, so check it
     * before chaining getData().getList().
     */
    private DataDTO data;
    /**
     * Free text kept alongside the code; nothing here derives it from the code or checks it
     * against it.
     */
    private String message;

    public Integer getCode() {
        return code;
    }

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
     * One page of cart rows plus its paging counters. The counters and the list are set
     * separately, so getList().size() is never checked against per_page or total.
     */
    public static class DataDTO {

        /**
         * Page number as stored; no range check, so zero, negative or null values are kept.
         */
        private Integer current_page;
        /**
         * getList returns the very List passed to setList, so changes a caller makes to that list
         * are seen through every reference to this DataDTO. It is null rather than empty when
         * never set.
         */
        private List<ListDTO> list;
        /**
         * Page size as stored; nothing here splits or trims the list to match it.
         */
        private Integer per_page;
        /**
         * Overall row count as stored, not counted from the list. For example, a page can hold 20
         * rows while total reads 45.
         */
        private Integer total;

        public Integer getCurrent_page() {
            return current_page;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public Integer getPer_page() {
            return per_page;
        }

        public Integer getTotal() {
            return total;
        }

        public void setCurrent_page(Integer current_page) {
            this.current_page = current_page;
        }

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
         * One cart row. It keeps both the plain ids (goods_id, sku_id) and the nested objects
         * (goods, sku), each with its own setter, so a row can hold a goods_id that differs from
         * getGoods().getId() unless whoever fills it keeps them in step.
         */
        public static class ListDTO {

            private GoodsDTO goods;
            /**
             * Stored independently of the nested goods object and of SkuDTO's own goods_id.
             */
            private Integer goods_id;
            /**
             * Id of this row itself, distinct from the goods and SKU ids; nothing here enforces
             * uniqueness across the list.
             */
            private Integer id;
            /**
             * Held as an Integer, not a Boolean; this class maps none of its values to selected or
             * unselected, and it is null until set.
             */
            private Integer is_selected;
            /**
             * Accepts any Integer, including zero, negatives or null. It is not checked against
             * the SKU's min_order_quantity, max_order_quantity or stock.
             */
            private Integer quantity;
            /**
             * Typed as Object, so it can hold a String, a number, a map or null. A caller must
             * test its runtime type before casting, or a ClassCastException follows.
             */
            private Object shop_price_join;
            private SkuDTO sku;
            /**
             * Stored independently of getSku().getId(); the two can differ.
             */
            private Integer sku_id;
            /**
             * A second quantity, separate from quantity; neither value is derived from or limited
             * by the other.
             */
            private Integer user_buy_quantity;
            /**
             * Stored as given; nothing here filters rows by user.
             */
            private Integer user_id;

            public GoodsDTO getGoods() {
                return goods;
            }

            public Integer getGoods_id() {
                return goods_id;
            }

            public Integer getId() {
                return id;
            }

            public Integer getIs_selected() {
                return is_selected;
            }

            public Integer getQuantity() {
                return quantity;
            }

            public Object getShop_price_join() {
                return shop_price_join;
            }

            public SkuDTO getSku() {
                return sku;
            }

            public Integer getSku_id() {
                return sku_id;
            }

            public Integer getUser_buy_quantity() {
                return user_buy_quantity;
            }

            public Integer getUser_id() {
                return user_id;
            }

            public void setGoods(GoodsDTO goods) {
                this.goods = goods;
            }

            public void setGoods_id(Integer goods_id) {
                this.goods_id = goods_id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIs_selected(Integer is_selected) {
                this.is_selected = is_selected;
            }

            public void setQuantity(Integer quantity) {
                this.quantity = quantity;
            }

            public void setShop_price_join(Object shop_price_join) {
                this.shop_price_join = shop_price_join;
            }

            public void setSku(SkuDTO sku) {
                this.sku = sku;
            }

            public void setSku_id(Integer sku_id) {
                this.sku_id = sku_id;
            }

            public void setUser_buy_quantity(Integer user_buy_quantity) {
                this.user_buy_quantity = user_buy_quantity;
            }

            public void setUser_id(Integer user_id) {
                this.user_id = user_id;
            }

            /**
             * Summary of the product behind a cart row. Several facts come as an Integer code plus
             * a String text (status, type, supplier, is_single_spec, stock_reduction_method). Each
             * half has its own setter, so the text is never derived from the code and the two can
             * disagree.
             */
            public static class GoodsDTO {

                private Integer category_id;
                /**
                 * Kept as one raw String; nothing here splits it into separate category ids.
                 */
                private String category_path;
                private String head_image_url;
                private Integer id;
                /**
                 * Stored as given; nothing here hides or drops a row based on this value.
                 */
                private Integer is_deleted;
                private Integer is_single_spec;
                private String is_single_spec_text;
                /**
                 * The price fields are Strings, so they need parsing before arithmetic. Compared
                 * as strings, "10.00" sorts before "9.90" because '1' comes before '9'.
                 */
                private String min_original_price;
                private String min_shop_coin_price;
                private String min_shop_price;
                private String name;
                /**
                 * Stored as given, with no link to any quantity in the cart row.
                 */
                private Integer sale_count;
                private String spu_code;
                private Integer status;
                private String status_text;
                private Integer stock_reduction_method;
                private String stock_reduction_method_text;
                /**
                 * Not summed from any SKU's stock here; it keeps whatever value was set.
                 */
                private Integer stock_sum;
                private Integer supplier;
                private String supplier_text;
                private Integer type;
                private String type_text;

                public Integer getCategory_id() {
                    return category_id;
                }

                public String getCategory_path() {
                    return category_path;
                }

                public String getHead_image_url() {
                    return head_image_url;
                }

                public Integer getId() {
                    return id;
                }

                public Integer getIs_deleted() {
                    return is_deleted;
                }

                public Integer getIs_single_spec() {
                    return is_single_spec;
                }

                public String getIs_single_spec_text() {
                    return is_single_spec_text;
                }

                public String getMin_original_price() {
                    return min_original_price;
                }

                public String getMin_shop_coin_price() {
                    return min_shop_coin_price;
                }

                public String getMin_shop_price() {
                    return min_shop_price;
                }

                public String getName() {
                    return name;
                }

                public Integer getSale_count() {
                    return sale_count;
                }

                public String getSpu_code() {
                    return spu_code;
                }

                public Integer getStatus() {
                    return status;
                }

                public String getStatus_text() {
                    return status_text;
                }

                public Integer getStock_reduction_method() {
                    return stock_reduction_method;
                }

                public String getStock_reduction_method_text() {
                    return stock_reduction_method_text;
                }

                public Integer getStock_sum() {
                    return stock_sum;
                }

                public Integer getSupplier() {
                    return supplier;
                }

                public String getSupplier_text() {
                    return supplier_text;
                }

                public Integer getType() {
                    return type;
                }

                public String getType_text() {
                    return type_text;
                }

                public void setCategory_id(Integer category_id) {
                    this.category_id = category_id;
                }

                public void setCategory_path(String category_path) {
                    this.category_path = category_path;
                }

                public void setHead_image_url(String head_image_url) {
                    this.head_image_url = head_image_url;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setIs_deleted(Integer is_deleted) {
                    this.is_deleted = is_deleted;
                }

                public void setIs_single_spec(Integer is_single_spec) {
                    this.is_single_spec = is_single_spec;
                }

                public void setIs_single_spec_text(String is_single_spec_text) {
                    this.is_single_spec_text = is_single_spec_text;
                }

                public void setMin_original_price(String min_original_price) {
                    this.min_original_price = min_original_price;
                }

                public void setMin_shop_coin_price(String min_shop_coin_price) {
                    this.min_shop_coin_price = min_shop_coin_price;
                }

                public void setMin_shop_price(String min_shop_price) {
                    this.min_shop_price = min_shop_price;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setSale_count(Integer sale_count) {
                    this.sale_count = sale_count;
                }

                public void setSpu_code(String spu_code) {
                    this.spu_code = spu_code;
                }

                public void setStatus(Integer status) {
                    this.status = status;
                }

                public void setStatus_text(String status_text) {
                    this.status_text = status_text;
                }

                public void setStock_reduction_method(Integer stock_reduction_method) {
                    this.stock_reduction_method = stock_reduction_method;
                }

                public void setStock_reduction_method_text(String stock_reduction_method_text) {
                    this.stock_reduction_method_text = stock_reduction_method_text;
                }

                public void setStock_sum(Integer stock_sum) {
                    this.stock_sum = stock_sum;
                }

                public void setSupplier(Integer supplier) {
                    this.supplier = supplier;
                }

                public void setSupplier_text(String supplier_text) {
                    this.supplier_text = supplier_text;
                }

                public void setType(Integer type) {
                    this.type = type;
                }

                public void setType_text(String type_text) {
                    this.type_text = type_text;
                }
            }

            /**
             * The specific variant chosen in a cart row. Its prices are Strings like those in
             * GoodsDTO, and its limits and stock are Integers that may be null.
             */
            public static class SkuDTO {

                private String cost_price;
                /**
                 * Another price kept as a String, set and read on its own, with no relation to
                 * cost_price computed here.
                 */
                private String cost_price_for_abnormal;
                /**
                 * Set independently of the row's goods_id and of GoodsDTO's id.
                 */
                private Integer goods_id;
                private String goods_weight;
                private Integer id;
                /**
                 * Inside SkuDTO the name ImageDTO resolves to the sibling class declared in
                 * ListDTO below, not to GoodsDetailBean's ImageDTO. The two share a name but are
                 * unrelated types.
                 */
                private ImageDTO image;
                /**
                 * Upper and lower order limits are set separately, so a min greater than max is
                 * accepted. Neither is applied to quantity anywhere in this class.
                 */
                private Integer max_order_quantity;
                private Integer min_order_quantity;
                private String original_price;
                private String shop_coin_price;
                private String shop_price;
                private String sku_code;
                /**
                 * spec_keys, spec_path_string and spec_values are kept as raw Strings; nothing
                 * here parses or splits them.
                 */
                private String spec_keys;
                private String spec_path_string;
                private String spec_values;
                /**
                 * Per-variant stock, not linked to GoodsDTO's stock_sum.
                 */
                private Integer stock;

                public String getCost_price() {
                    return cost_price;
                }

                public String getCost_price_for_abnormal() {
                    return cost_price_for_abnormal;
                }

                public Integer getGoods_id() {
                    return goods_id;
                }

                public String getGoods_weight() {
                    return goods_weight;
                }

                public Integer getId() {
                    return id;
                }

                public ImageDTO getImage() {
                    return image;
                }

                public Integer getMax_order_quantity() {
                    return max_order_quantity;
                }

                public Integer getMin_order_quantity() {
                    return min_order_quantity;
                }

                public String getOriginal_price() {
                    return original_price;
                }

                public String getShop_coin_price() {
                    return shop_coin_price;
                }

                public String getShop_price() {
                    return shop_price;
                }

                public String getSku_code() {
                    return sku_code;
                }

                public String getSpec_keys() {
                    return spec_keys;
                }

                public String getSpec_path_string() {
                    return spec_path_string;
                }

                public String getSpec_values() {
                    return spec_values;
                }

                public Integer getStock() {
                    return stock;
                }

                public void setCost_price(String cost_price) {
                    this.cost_price = cost_price;
                }

                public void setCost_price_for_abnormal(String cost_price_for_abnormal) {
                    this.cost_price_for_abnormal = cost_price_for_abnormal;
                }

                public void setGoods_id(Integer goods_id) {
                    this.goods_id = goods_id;
                }

                public void setGoods_weight(String goods_weight) {
                    this.goods_weight = goods_weight;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setImage(ImageDTO image) {
                    this.image = image;
                }

                public void setMax_order_quantity(Integer max_order_quantity) {
                    this.max_order_quantity = max_order_quantity;
                }

                public void setMin_order_quantity(Integer min_order_quantity) {
                    this.min_order_quantity = min_order_quantity;
                }

                public void setOriginal_price(String original_price) {
                    this.original_price = original_price;
                }

                public void setShop_coin_price(String shop_coin_price) {
                    this.shop_coin_price = shop_coin_price;
                }

                public void setShop_price(String shop_price) {
                    this.shop_price = shop_price;
                }

                public void setSku_code(String sku_code) {
                    this.sku_code = sku_code;
                }

                public void setSpec_keys(String spec_keys) {
                    this.spec_keys = spec_keys;
                }

                public void setSpec_path_string(String spec_path_string) {
                    this.spec_path_string = spec_path_string;
                }

                public void setSpec_values(String spec_values) {
                    this.spec_values = spec_values;
                }

                public void setStock(Integer stock) {
                    this.stock = stock;
                }
            }

            /**
             * Image attached to a SKU, with camelCase fields unlike the rest of this file. Its
             * skuId is stored independently of SkuDTO's id.
             */
            public static class ImageDTO {

                private String imageUrl;
                private String imageUrlKey;
                private Integer skuId;

                public String getImageUrl() {
                    return imageUrl;
                }

                public String getImageUrlKey() {
                    return imageUrlKey;
                }

                public Integer getSkuId() {
                    return skuId;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public void setImageUrlKey(String imageUrlKey) {
                    this.imageUrlKey = imageUrlKey;
                }

                public void setSkuId(Integer skuId) {
                    this.skuId = skuId;
                }
            }
        }
    }
}
