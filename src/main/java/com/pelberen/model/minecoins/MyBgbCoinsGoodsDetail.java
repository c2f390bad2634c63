/*
 * Models one product's detail response: data pairs the user's point balance with a product that
 * has a name, a points price, two image fields, a list of text sections and a list of extra
 * parameters. The balance and the price are both strings, so comparing them means parsing both
 * first. Nested objects and lists stay null when nothing fills them.
 */
package com.pelberen.model.minecoins;

import java.util.List;

public class MyBgbCoinsGoodsDetail {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String user_integral;
        private ProductBean product;

        public String getUser_integral() {
            return user_integral;
        }

        public ProductBean getProduct() {
            return product;
        }

        public static class ProductBean {
            private String name;
            private String goods_integral;
            /**
             * detail_img_path and detail_img are two separate strings; any joining of them is left
             * to the caller.
             */
            private String detail_img_path;
            private String detail_img;
            private List<DetailTextBean> detail_text;
            private List<ExtParamsBean> ext_params;

            public String getName() {
                return name;
            }

            public String getGoods_integral() {
                return goods_integral;
            }

            public String getDetail_img_path() {
                return detail_img_path;
            }

            public String getDetail_img() {
                return detail_img;
            }

            public List<DetailTextBean> getDetail_text() {
                return detail_text;
            }

            public List<ExtParamsBean> getExt_params() {
                return ext_params;
            }

            /**
             * A text section made of a title, a paragraph and a red_list, all plain strings.
             */
            public static class DetailTextBean {
                private String paragraph;
                private String red_list;
                private String title;

                public String getParagraph() {
                    return paragraph;
                }

                public String getRed_list() {
                    return red_list;
                }

                public String getTitle() {
                    return title;
                }
            }

            /**
             * Carries only a placeholder string for each extra parameter.
             */
            public static class ExtParamsBean {
                private String placeholder;

                public String getPlaceholder() {
                    return placeholder;
                }
            }
        }
    }
}
