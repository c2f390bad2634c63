package com.pelberen.model.minecoins;

public class MyBgbCoinsGoodsDetail {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class ProductBean {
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

            public static class ExtParamsBean {
                private String placeholder;

                public String getPlaceholder() {
                    return placeholder;
                }
            }
        }
    }
}
