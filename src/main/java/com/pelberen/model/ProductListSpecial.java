/*
 * Wraps a response where data holds lists, a list of product entries, each with an id, name,
 * product_img and show_price string.
 */
package com.pelberen.model;

import java.util.List;

public class ProductListSpecial {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.ListsBean> lists;

        public List<DataBean.ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {
            private String id;
            private String name;
            private String product_img;
            private String show_price;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProduct_img() {
                return product_img;
            }

            /**
             * show_price is a String, so any formatting or arithmetic on the price must parse it
             * first. Nothing here assigns it, so it is null unless filled.
             */
            public String getShow_price() {
                return show_price;
            }
        }
    }
}
