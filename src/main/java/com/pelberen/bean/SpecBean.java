/*
 * Holds the SKU list and spec groups of one product as plain mutable objects, with no parsing or
 * checks. Its nested SkuArrayDTO and SpecGroupDTO have the same fields as the like-named classes
 * nested in ProductListBean, but they are separate types. Data must therefore be copied field by
 * field between the two, and a field added to one class does not appear in the other. Getters
 * return the stored references, so lists obtained from them are shared with the bean.
 */
package com.pelberen.bean;

import java.util.List;

public class SpecBean {

    /**
     * Null until setSkuArray is called, so code that iterates it needs a null check. The same
     * applies to specGroup.
     */
    private List<SkuArrayDTO> skuArray;

    private List<SpecGroupDTO> specGroup;

    public List<SkuArrayDTO> getSkuArray() {
        return skuArray;
    }

    public List<SpecGroupDTO> getSpecGroup() {
        return specGroup;
    }

    public void setSkuArray(List<SkuArrayDTO> skuArray) {
        this.skuArray = skuArray;
    }

    public void setSpecGroup(List<SpecGroupDTO> specGroup) {
        this.specGroup = specGroup;
    }

    /**
     * Wrapper-typed fields read as null until set. The two int quantities start at 0, so they
     * cannot tell a value that was never set from zero.
     */
    public static class SkuArrayDTO {
        private Integer id;
        private Integer goodsId;
        private String skuCode;

        private ImageDTO image;
        private Integer stock;
        /**
         * Nothing enforces minOrderQuantity <= maxOrderQuantity, or that either stays within
         * stock. Callers must check these, and each may be null.
         */
        private Integer minOrderQuantity;
        private Integer maxOrderQuantity;
        private String goodsWeight;
        /**
         * Prices are strings, so they must be parsed before any comparison or arithmetic. Compared
         * as text, "10.00" sorts before "9.50".
         */
        private String shopPrice;
        private String shopCoinPrice;
        private String costPrice;
        /**
         * specValues, specKeys and specPathString are stored apart from the specPath list.
         * Updating one leaves the others unchanged.
         */
        private String specValues;
        private String specKeys;
        private String specPathString;
        private String originalPrice;
        private Boolean defaultSelect;
        private int user_cart_quantity;
        private int user_buy_quantity;

        private List<SpecPathDTO> specPath;

        public Integer getId() {
            return id;
        }

        public Integer getGoodsId() {
            return goodsId;
        }

        public String getSkuCode() {
            return skuCode;
        }

        public ImageDTO getImage() {
            return image;
        }

        public Integer getStock() {
            return stock;
        }

        public Integer getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public Integer getMaxOrderQuantity() {
            return maxOrderQuantity;
        }

        public String getGoodsWeight() {
            return goodsWeight;
        }

        public String getShopPrice() {
            return shopPrice;
        }

        public String getShopCoinPrice() {
            return shopCoinPrice;
        }

        public String getCostPrice() {
            return costPrice;
        }

        public String getSpecValues() {
            return specValues;
        }

        public String getSpecKeys() {
            return specKeys;
        }

        public String getSpecPathString() {
            return specPathString;
        }

        public String getOriginalPrice() {
            return originalPrice;
        }

        public List<SpecPathDTO> getSpecPath() {
            return specPath;
        }

        public int getUser_cart_quantity() {
            return user_cart_quantity;
        }

        public int getUser_buy_quantity() {
            return user_buy_quantity;
        }

        /**
         * Returns the wrapper as is. Unboxing it in a condition throws NullPointerException when
         * it is unset, so use Boolean.TRUE.equals(...) or check for null first.
         */
        public Boolean isDefaultSelect() {
            return defaultSelect;
        }

        public void setDefaultSelect(Boolean defaultSelect) {
            this.defaultSelect = defaultSelect;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setGoodsId(Integer goodsId) {
            this.goodsId = goodsId;
        }

        public void setSkuCode(String skuCode) {
            this.skuCode = skuCode;
        }

        public void setImage(ImageDTO image) {
            this.image = image;
        }

        public void setStock(Integer stock) {
            this.stock = stock;
        }

        public void setMinOrderQuantity(Integer minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        public void setMaxOrderQuantity(Integer maxOrderQuantity) {
            this.maxOrderQuantity = maxOrderQuantity;
        }

        public void setGoodsWeight(String goodsWeight) {
            this.goodsWeight = goodsWeight;
        }

        public void setShopPrice(String shopPrice) {
            this.shopPrice = shopPrice;
        }

        public void setShopCoinPrice(String shopCoinPrice) {
            this.shopCoinPrice = shopCoinPrice;
        }

        public void setCostPrice(String costPrice) {
            this.costPrice = costPrice;
        }

        public void setSpecValues(String specValues) {
            this.specValues = specValues;
        }

        public void setSpecKeys(String specKeys) {
            this.specKeys = specKeys;
        }

        public void setSpecPathString(String specPathString) {
            this.specPathString = specPathString;
        }

        public void setOriginalPrice(String originalPrice) {
            this.originalPrice = originalPrice;
        }

        public void setSpecPath(List<SpecPathDTO> specPath) {
            this.specPath = specPath;
        }

        public void setUser_cart_quantity(int user_cart_quantity) {
            this.user_cart_quantity = user_cart_quantity;
        }

        public void setUser_buy_quantity(int user_buy_quantity) {
            this.user_buy_quantity = user_buy_quantity;
        }

        /**
         * skuId is kept as given and is not checked against the id of the enclosing SkuArrayDTO.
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

        /**
         * Holds two independent strings. Nothing here links them to the SKU's spec strings.
         */
        public static class SpecPathDTO {
            private String k1;
            private String k2;

            public String getK1() {
                return k1;
            }

            public String getK2() {
                return k2;
            }

            public void setK1(String k1) {
                this.k1 = k1;
            }

            public void setK2(String k2) {
                this.k2 = k2;
            }
        }
    }

    /**
     * keyIndex is text, so sorting by it as text puts "10" before "2". Parse it if the order must
     * be numeric.
     */
    public static class SpecGroupDTO {
        private String specKey;
        private String keyIndex;

        private List<SpecValuesDTO> specValues;

        public String getSpecKey() {
            return specKey;
        }

        public String getKeyIndex() {
            return keyIndex;
        }

        public List<SpecValuesDTO> getSpecValues() {
            return specValues;
        }

        public void setSpecKey(String specKey) {
            this.specKey = specKey;
        }

        public void setKeyIndex(String keyIndex) {
            this.keyIndex = keyIndex;
        }

        public void setSpecValues(List<SpecValuesDTO> specValues) {
            this.specValues = specValues;
        }

        /**
         * index is text too, and duplicate index or name values are not rejected.
         */
        public static class SpecValuesDTO {
            private String index;
            private String name;

            public String getIndex() {
                return index;
            }

            public String getName() {
                return name;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
