/*
 * Holds a product-detail response as plain mutable objects. An envelope carries a code, a message
 * and a data object, and the data object holds product-level fields plus four lists: gallery
 * images, service tags, SKUs and spec groups. Each SKU nests one image and a list of spec-path
 * entries, and each spec group nests a list of spec values. Fields use camelCase names, unlike the
 * cart listing's snake_case. Accessors store and return fields with no checks, copies or derived
 * values, so keeping product-level totals in line with per-SKU values is left to whoever fills the
 * objects.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * Envelope around one product-detail response. Its three fields are null until set, and unboxing a
 * null getCode() throws NullPointerException.
 */
public class GoodsDetailBean {

    private Integer code;
    /**
     * May be null, so check it before chaining into its lists.
     */
    private DataDTO data;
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
     * The product itself. minOriginalPrice, minShopCoinPrice, minShopPrice and stockSum are
     * stored, not computed from skuArray. After a SKU's shopPrice changes, getMinShopPrice() still
     * returns the earlier value until it is set again.
     */
    public static class DataDTO {

        private Integer categoryId;
        private String categoryPath;
        /**
         * Kept as one String exactly as given; nothing here parses or shortens it.
         */
        private String detailContent;
        private String headImageUrl;
        private Integer id;
        /**
         * Each list getter returns the stored List itself, so caller changes show through every
         * holder. An unset list is null rather than empty.
         */
        private List<ImagesDTO> images;
        /**
         * An Integer code with a String companion in isSingleSpecText; each has its own setter and
         * the text is not derived from the code.
         */
        private Integer isSingleSpec;
        private String isSingleSpecText;
        private String minOriginalPrice;
        private String minShopCoinPrice;
        /**
         * Prices are Strings and need parsing before comparison. As strings, "10.00" sorts before
         * "9.90".
         */
        private String minShopPrice;
        private String name;
        private Integer saleCount;
        private List<ServiceTagsDTO> serviceTags;
        /**
         * skuArray and specGroup are independent lists. Nothing here checks a SKU's specPath
         * against the groups, or checks that each combination of spec values has a SKU.
         */
        private List<SkuArrayDTO> skuArray;
        private List<SpecGroupDTO> specGroup;
        private String spuCode;
        private Integer status;
        private String statusText;
        private Integer stockReductionMethod;
        private String stockReductionMethodText;
        /**
         * Not summed from the stock of the entries in skuArray.
         */
        private Integer stockSum;
        private Integer supplier;
        private String supplierText;
        private Integer type;
        private String typeText;

        public Integer getCategoryId() {
            return categoryId;
        }

        public String getCategoryPath() {
            return categoryPath;
        }

        public String getDetailContent() {
            return detailContent;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public Integer getId() {
            return id;
        }

        public List<ImagesDTO> getImages() {
            return images;
        }

        public Integer getIsSingleSpec() {
            return isSingleSpec;
        }

        public String getIsSingleSpecText() {
            return isSingleSpecText;
        }

        public String getMinOriginalPrice() {
            return minOriginalPrice;
        }

        public String getMinShopCoinPrice() {
            return minShopCoinPrice;
        }

        public String getMinShopPrice() {
            return minShopPrice;
        }

        public String getName() {
            return name;
        }

        public Integer getSaleCount() {
            return saleCount;
        }

        public List<ServiceTagsDTO> getServiceTags() {
            return serviceTags;
        }

        public List<SkuArrayDTO> getSkuArray() {
            return skuArray;
        }

        public List<SpecGroupDTO> getSpecGroup() {
            return specGroup;
        }

        public String getSpuCode() {
            return spuCode;
        }

        public Integer getStatus() {
            return status;
        }

        public String getStatusText() {
            return statusText;
        }

        public Integer getStockReductionMethod() {
            return stockReductionMethod;
        }

        public String getStockReductionMethodText() {
            return stockReductionMethodText;
        }

        public Integer getStockSum() {
            return stockSum;
        }

        public Integer getSupplier() {
            return supplier;
        }

        public String getSupplierText() {
            return supplierText;
        }

        public Integer getType() {
            return type;
        }

        public String getTypeText() {
            return typeText;
        }

        public void setCategoryId(Integer categoryId) {
            this.categoryId = categoryId;
        }

        public void setCategoryPath(String categoryPath) {
            this.categoryPath = categoryPath;
        }

        public void setDetailContent(String detailContent) {
            this.detailContent = detailContent;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImages(List<ImagesDTO> images) {
            this.images = images;
        }

        public void setIsSingleSpec(Integer isSingleSpec) {
            this.isSingleSpec = isSingleSpec;
        }

        public void setIsSingleSpecText(String isSingleSpecText) {
            this.isSingleSpecText = isSingleSpecText;
        }

        public void setMinOriginalPrice(String minOriginalPrice) {
            this.minOriginalPrice = minOriginalPrice;
        }

        public void setMinShopCoinPrice(String minShopCoinPrice) {
            this.minShopCoinPrice = minShopCoinPrice;
        }

        public void setMinShopPrice(String minShopPrice) {
            this.minShopPrice = minShopPrice;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSaleCount(Integer saleCount) {
            this.saleCount = saleCount;
        }

        public void setServiceTags(List<ServiceTagsDTO> serviceTags) {
            this.serviceTags = serviceTags;
        }

        public void setSkuArray(List<SkuArrayDTO> skuArray) {
            this.skuArray = skuArray;
        }

        public void setSpecGroup(List<SpecGroupDTO> specGroup) {
            this.specGroup = specGroup;
        }

        public void setSpuCode(String spuCode) {
            this.spuCode = spuCode;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public void setStockReductionMethod(Integer stockReductionMethod) {
            this.stockReductionMethod = stockReductionMethod;
        }

        public void setStockReductionMethodText(String stockReductionMethodText) {
            this.stockReductionMethodText = stockReductionMethodText;
        }

        public void setStockSum(Integer stockSum) {
            this.stockSum = stockSum;
        }

        public void setSupplier(Integer supplier) {
            this.supplier = supplier;
        }

        public void setSupplierText(String supplierText) {
            this.supplierText = supplierText;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setTypeText(String typeText) {
            this.typeText = typeText;
        }

        /**
         * One purchasable variant of the product. Prices are Strings, while limits and stock are
         * Integers that may be null.
         */
        public static class SkuArrayDTO {

            private String costPrice;
            /**
             * Boxed Boolean, so it can be null as well as true or false. Nothing here ensures that
             * exactly one entry in skuArray has it set to true.
             */
            private Boolean defaultSelect;
            private Integer goodsId;
            private String goodsWeight;
            private Integer id;
            /**
             * Resolves to the ImageDTO nested just below, which has no no-argument constructor.
             */
            private ImageDTO image;
            /**
             * Order limits are set separately, so a min greater than max is accepted, and neither
             * is checked against stock.
             */
            private Integer maxOrderQuantity;
            private Integer minOrderQuantity;
            private String originalPrice;
            private String shopCoinPrice;
            private String shopPrice;
            private String skuCode;
            private String specKeys;
            /**
             * The list and specPathString hold the same kind of information in two forms but are
             * set separately; editing one leaves the other unchanged.
             */
            private List<SpecPathDTO> specPath;
            private String specPathString;
            private String specValues;
            private Integer stock;

            public String getCostPrice() {
                return costPrice;
            }

            public Integer getGoodsId() {
                return goodsId;
            }

            public String getGoodsWeight() {
                return goodsWeight;
            }

            public Integer getId() {
                return id;
            }

            public ImageDTO getImage() {
                return image;
            }

            public Integer getMaxOrderQuantity() {
                return maxOrderQuantity;
            }

            public Integer getMinOrderQuantity() {
                return minOrderQuantity;
            }

            public String getOriginalPrice() {
                return originalPrice;
            }

            public String getShopCoinPrice() {
                return shopCoinPrice;
            }

            public String getShopPrice() {
                return shopPrice;
            }

            public String getSkuCode() {
                return skuCode;
            }

            public String getSpecKeys() {
                return specKeys;
            }

            public List<SpecPathDTO> getSpecPath() {
                return specPath;
            }

            public String getSpecPathString() {
                return specPathString;
            }

            public String getSpecValues() {
                return specValues;
            }

            public Integer getStock() {
                return stock;
            }

            /**
             * Returns the boxed value. Writing if (sku.isDefaultSelect()) unboxes it and throws
             * NullPointerException when it was never set.
             */
            public Boolean isDefaultSelect() {
                return defaultSelect;
            }

            public void setCostPrice(String costPrice) {
                this.costPrice = costPrice;
            }

            public void setDefaultSelect(Boolean defaultSelect) {
                this.defaultSelect = defaultSelect;
            }

            public void setGoodsId(Integer goodsId) {
                this.goodsId = goodsId;
            }

            public void setGoodsWeight(String goodsWeight) {
                this.goodsWeight = goodsWeight;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setImage(ImageDTO image) {
                this.image = image;
            }

            public void setMaxOrderQuantity(Integer maxOrderQuantity) {
                this.maxOrderQuantity = maxOrderQuantity;
            }

            public void setMinOrderQuantity(Integer minOrderQuantity) {
                this.minOrderQuantity = minOrderQuantity;
            }

            public void setOriginalPrice(String originalPrice) {
                this.originalPrice = originalPrice;
            }

            public void setShopCoinPrice(String shopCoinPrice) {
                this.shopCoinPrice = shopCoinPrice;
            }

            public void setShopPrice(String shopPrice) {
                this.shopPrice = shopPrice;
            }

            public void setSkuCode(String skuCode) {
                this.skuCode = skuCode;
            }

            public void setSpecKeys(String specKeys) {
                this.specKeys = specKeys;
            }

            public void setSpecPath(List<SpecPathDTO> specPath) {
                this.specPath = specPath;
            }

            public void setSpecPathString(String specPathString) {
                this.specPathString = specPathString;
            }

            public void setSpecValues(String specValues) {
                this.specValues = specValues;
            }

            public void setStock(Integer stock) {
                this.stock = stock;
            }

            /**
             * Image for one SKU. Because it declares a constructor, Java supplies no no-argument
             * one, so creating an instance requires an image URL, and imageUrlKey and skuId stay
             * null until set.
             */
            public static class ImageDTO {

                private String imageUrlKey;
                /**
                 * Stored independently of the enclosing SKU's id.
                 */
                private Integer skuId;
                private String imageUrl;

                public ImageDTO(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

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
             * Two String slots with plain getters and setters; each is null until set.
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
         * One spec dimension with its possible values. keyIndex and each value's index are
         * Strings, so sorting them as text puts "10" before "2". Parse them as numbers if numeric
         * order matters.
         */
        public static class SpecGroupDTO {

            private String keyIndex;
            private String specKey;
            /**
             * Returned by reference and null when unset; the order of entries is kept as stored.
             */
            private List<SpecValuesDTO> specValues;

            public String getKeyIndex() {
                return keyIndex;
            }

            public String getSpecKey() {
                return specKey;
            }

            public List<SpecValuesDTO> getSpecValues() {
                return specValues;
            }

            public void setKeyIndex(String keyIndex) {
                this.keyIndex = keyIndex;
            }

            public void setSpecKey(String specKey) {
                this.specKey = specKey;
            }

            public void setSpecValues(List<SpecValuesDTO> specValues) {
                this.specValues = specValues;
            }

            /**
             * One selectable value within a spec group. It has a String index and a display name,
             * and nothing here checks that indexes are unique.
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

        /**
         * A service label shown for the product. isEnabled is an Integer with a separate text
         * field, set independently, so the two can disagree.
         */
        public static class ServiceTagsDTO {

            private String iconUrl;
            /**
             * Typed as Object, so it may hold any value or null. Test its runtime type before
             * casting.
             */
            private Object iconUrlKey;
            private Integer id;
            /**
             * Stored as given; nothing here drops tags whose value marks them disabled.
             */
            private Integer isEnabled;
            private String isEnabledText;
            private String name;

            public String getIconUrl() {
                return iconUrl;
            }

            public Object getIconUrlKey() {
                return iconUrlKey;
            }

            public Integer getId() {
                return id;
            }

            public Integer getIsEnabled() {
                return isEnabled;
            }

            public String getIsEnabledText() {
                return isEnabledText;
            }

            public String getName() {
                return name;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public void setIconUrlKey(Object iconUrlKey) {
                this.iconUrlKey = iconUrlKey;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setIsEnabled(Integer isEnabled) {
                this.isEnabled = isEnabled;
            }

            public void setIsEnabledText(String isEnabledText) {
                this.isEnabledText = isEnabledText;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One gallery image of the product. Its goodsId is stored independently of DataDTO's id
         * and is not checked against it.
         */
        public static class ImagesDTO {
            private Integer goodsId;
            private String imageUrl;
            private String imageUrlKey;

            public Integer getGoodsId() {
                return goodsId;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getImageUrlKey() {
                return imageUrlKey;
            }

            public void setGoodsId(Integer goodsId) {
                this.goodsId = goodsId;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }

            public void setImageUrlKey(String imageUrlKey) {
                this.imageUrlKey = imageUrlKey;
            }
        }
    }
}
