/*
 * Holds a paged product-list response as a tree of plain mutable objects: an outer code and
 * message, a DataDTO with paging counters and a list of ListDTO products, and for each product its
 * SKUs, images, spec groups and service tags. Nothing here parses, validates or computes. Every
 * getter returns the stored reference and every setter overwrites it, so a filled tree is only as
 * consistent as whatever populated it. Wrapper-typed fields read as null until set, while the two
 * int quantity fields on SkuArrayDTO start at 0.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * Top of the tree. code, message and data are stored independently, so a caller must decide for
 * itself which code values mean data is usable, and data may still be null.
 */
public class ProductListBean {

    /**
     * Integer rather than int, so an absent code stays null. Comparing two Integer objects with ==
     * compares references outside the small cached range, so use equals, or unbox after a null
     * check.
     */
    private Integer code;
    private String message;

    private DataDTO data;


    public Integer getCode() {
        return code;
    }

    /**
     * Returns the same DataDTO instance given to setData, or null if none was set, so check for
     * null before reading the paging fields or the list.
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

    /**
     * Keeps the given reference as is, so later changes made through the caller's DataDTO show up
     * here.
     */
    public void setData(DataDTO data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * One page of results. Nothing ties currentPage, perPage and total to the size of list, so the
     * list may hold fewer or more entries than perPage.
     */
    public static class DataDTO {
        private Integer currentPage;
        private Integer perPage;
        /**
         * Any page count has to be derived by the caller. For example, total 45 with perPage 20
         * rounds up to 3 pages. Check perPage for null and for 0 first, since unboxing null throws
         * NullPointerException and integer division by zero throws ArithmeticException.
         */
        private Integer total;

        private List<ListDTO> list;

        public Integer getCurrentPage() {
            return currentPage;
        }

        /**
         * Returns the stored list itself, possibly null. Adding or removing through it alters this
         * DataDTO.
         */
        public List<ListDTO> getList() {
            return list;
        }

        public Integer getPerPage() {
            return perPage;
        }

        public Integer getTotal() {
            return total;
        }

        public void setCurrentPage(Integer currentPage) {
            this.currentPage = currentPage;
        }

        /**
         * Stores the caller's list reference, not a copy, so later edits the caller makes to that
         * list also appear here.
         */
        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPerPage(Integer perPage) {
            this.perPage = perPage;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        /**
         * One product entry. type, status, supplier, isSingleSpec and stockReductionMethod each
         * have a separate ...Text string. Their setters are independent, so nothing keeps a code
         * and its text in agreement.
         */
        public static class ListDTO {
            private Integer id;
            private String name;
            private Integer status;
            private Integer supplier;
            private String spuCode;
            private Integer type;
            private String headImageUrl;
            private Integer isSingleSpec;
            /**
             * Stored apart from the stock of each SKU in skuArray. Nothing here sums the SKU
             * stock, so the two values can disagree.
             */
            private Integer stockSum;
            private Integer stockReductionMethod;
            /**
             * Prices are kept as strings, so sorting or arithmetic needs parsing first. Compared
             * as text, "10.00" sorts before "9.50". Nothing here checks that this value equals the
             * lowest shopPrice in skuArray.
             */
            private String minShopPrice;
            private String minShopCoinPrice;
            /**
             * Typed Object, unlike the other price fields. A reader must check the runtime type
             * with instanceof before casting, because a blind cast to String throws
             * ClassCastException if some other type was stored.
             */
            private Object minOriginalPrice;
            private Integer saleCount;
            private Integer categoryId;
            /**
             * Stored independently of categoryId. Nothing here checks that the two describe the
             * same category.
             */
            private String categoryPath;
            private String typeText;
            private String isSingleSpecText;
            private String statusText;
            private String supplierText;
            private String stockReductionMethodText;

            /**
             * SKU list for this product. Each entry's goodsId is not checked against this
             * product's id, and the list may be null or empty.
             */
            private List<SkuArrayDTO> skuArray;

            /**
             * Gallery images, stored apart from headImageUrl and from each SKU's own image.
             * Nothing here removes duplicates among them.
             */
            private List<ImagesDTO> images;

            private List<SpecGroupDTO> specGroup;

            private List<ServiceTagsDTO> serviceTags;

            public Integer getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public Integer getStatus() {
                return status;
            }

            public Integer getSupplier() {
                return supplier;
            }

            public String getSpuCode() {
                return spuCode;
            }

            public Integer getType() {
                return type;
            }

            public String getHeadImageUrl() {
                return headImageUrl;
            }

            public Integer getIsSingleSpec() {
                return isSingleSpec;
            }

            public Integer getStockSum() {
                return stockSum;
            }

            public Integer getStockReductionMethod() {
                return stockReductionMethod;
            }

            public String getMinShopPrice() {
                return minShopPrice;
            }

            public String getMinShopCoinPrice() {
                return minShopCoinPrice;
            }

            public Object getMinOriginalPrice() {
                return minOriginalPrice;
            }

            public Integer getSaleCount() {
                return saleCount;
            }

            public Integer getCategoryId() {
                return categoryId;
            }

            public String getCategoryPath() {
                return categoryPath;
            }

            public String getTypeText() {
                return typeText;
            }

            public String getIsSingleSpecText() {
                return isSingleSpecText;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getSupplierText() {
                return supplierText;
            }

            public String getStockReductionMethodText() {
                return stockReductionMethodText;
            }

            /**
             * Returns the live list, so changes made through it change this product entry.
             */
            public List<SkuArrayDTO> getSkuArray() {
                return skuArray;
            }

            public List<ImagesDTO> getImages() {
                return images;
            }

            public List<SpecGroupDTO> getSpecGroup() {
                return specGroup;
            }

            public List<ServiceTagsDTO> getServiceTags() {
                return serviceTags;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public void setSupplier(Integer supplier) {
                this.supplier = supplier;
            }

            public void setSpuCode(String spuCode) {
                this.spuCode = spuCode;
            }

            public void setType(Integer type) {
                this.type = type;
            }

            public void setHeadImageUrl(String headImageUrl) {
                this.headImageUrl = headImageUrl;
            }

            public void setIsSingleSpec(Integer isSingleSpec) {
                this.isSingleSpec = isSingleSpec;
            }

            public void setStockSum(Integer stockSum) {
                this.stockSum = stockSum;
            }

            public void setStockReductionMethod(Integer stockReductionMethod) {
                this.stockReductionMethod = stockReductionMethod;
            }

            public void setMinShopPrice(String minShopPrice) {
                this.minShopPrice = minShopPrice;
            }

            public void setMinShopCoinPrice(String minShopCoinPrice) {
                this.minShopCoinPrice = minShopCoinPrice;
            }

            public void setMinOriginalPrice(Object minOriginalPrice) {
                this.minOriginalPrice = minOriginalPrice;
            }

            public void setSaleCount(Integer saleCount) {
                this.saleCount = saleCount;
            }

            public void setCategoryId(Integer categoryId) {
                this.categoryId = categoryId;
            }

            public void setCategoryPath(String categoryPath) {
                this.categoryPath = categoryPath;
            }

            public void setTypeText(String typeText) {
                this.typeText = typeText;
            }

            public void setIsSingleSpecText(String isSingleSpecText) {
                this.isSingleSpecText = isSingleSpecText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public void setSupplierText(String supplierText) {
                this.supplierText = supplierText;
            }

            public void setStockReductionMethodText(String stockReductionMethodText) {
                this.stockReductionMethodText = stockReductionMethodText;
            }

            /**
             * Keeps the given reference, so the caller and this bean share one list.
             */
            public void setSkuArray(List<SkuArrayDTO> skuArray) {
                this.skuArray = skuArray;
            }

            public void setImages(List<ImagesDTO> images) {
                this.images = images;
            }

            public void setSpecGroup(List<SpecGroupDTO> specGroup) {
                this.specGroup = specGroup;
            }

            public void setServiceTags(List<ServiceTagsDTO> serviceTags) {
                this.serviceTags = serviceTags;
            }

            /**
             * One purchasable variant. It has the same fields as SpecBean.SkuArrayDTO but is a
             * distinct class, so an instance of one cannot be assigned or cast to the other, and
             * moving data between them means copying field by field.
             */
            public static class SkuArrayDTO {
                private Integer id;
                private Integer goodsId;
                private String skuCode;

                private ImageDTO image;
                private Integer stock;
                /**
                 * Nothing enforces minOrderQuantity <= maxOrderQuantity, or that either stays
                 * within stock. A quantity picker has to check these itself, and any of the three
                 * may be null.
                 */
                private Integer minOrderQuantity;
                private Integer maxOrderQuantity;
                private String goodsWeight;
                /**
                 * shopPrice, shopCoinPrice, costPrice and originalPrice are all text and are never
                 * compared here. Parse them, for example with BigDecimal, before any comparison or
                 * sum.
                 */
                private String shopPrice;
                private String shopCoinPrice;
                private String costPrice;
                /**
                 * specValues, specKeys and specPathString are plain strings kept apart from the
                 * specPath list. Setting one does not update the others.
                 */
                private String specValues;
                private String specKeys;
                private String specPathString;
                private String originalPrice;
                /**
                 * Boolean wrapper with three states: true, false, and null when unset.
                 */
                private Boolean defaultSelect;
                /**
                 * Primitive int, so it starts at 0 and cannot show absence. A stored 0 and a value
                 * that was never set look the same, and the same holds for user_buy_quantity.
                 */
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
                 * Returns the wrapper as is. Using it directly as an if condition unboxes it and
                 * throws NullPointerException when it was never set, so prefer
                 * Boolean.TRUE.equals(...) or check for null first.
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
                 * skuId is kept as given and is not checked against the id of the SkuArrayDTO that
                 * holds this image.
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
                 * Holds two independent strings and nothing else. Nothing here relates them to
                 * specKeys, specValues or specPathString.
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
             * goodsId is stored as given and is not checked against the id of the ListDTO that
             * owns this image.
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

            /**
             * keyIndex is a String, so sorting groups by it as text puts "10" before "2". Parse it
             * to a number if the order must be numeric.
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
                 * index is also text and has the same ordering pitfall as keyIndex. Duplicate
                 * index or name values are not rejected.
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
             * isEnabled and isEnabledText are set independently, so they can disagree.
             */
            public static class ServiceTagsDTO {
                private Integer id;
                private String name;
                private Integer isEnabled;
                private String iconUrl;
                /**
                 * Typed Object while iconUrl is a String, so it cannot be used where a String is
                 * expected without an instanceof check and a cast.
                 */
                private Object iconUrlKey;
                private String isEnabledText;

                public Integer getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public Integer getIsEnabled() {
                    return isEnabled;
                }

                public String getIconUrl() {
                    return iconUrl;
                }

                public Object getIconUrlKey() {
                    return iconUrlKey;
                }

                public String getIsEnabledText() {
                    return isEnabledText;
                }

                public void setId(Integer id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setIsEnabled(Integer isEnabled) {
                    this.isEnabled = isEnabled;
                }

                public void setIconUrl(String iconUrl) {
                    this.iconUrl = iconUrl;
                }

                public void setIconUrlKey(Object iconUrlKey) {
                    this.iconUrlKey = iconUrlKey;
                }

                public void setIsEnabledText(String isEnabledText) {
                    this.isEnabledText = isEnabledText;
                }
            }
        }
    }
}
