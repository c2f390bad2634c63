/*
 * Wraps a response where data holds a com list of entries, each with an id, img_brand and number
 * string. Nothing in these classes assigns the fields, so they stay null unless filled from
 * outside, such as by deserialization.
 */
package com.pelberen.model;

import java.util.List;

public class ProductListNewData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.ComBean> com;

        public List<DataBean.ComBean> getCom() {
            return com;
        }

        public static class ComBean {
            private String id;
            private String img_brand;
            private String number;

            public String getId() {
                return id;
            }

            public String getImg_brand() {
                return img_brand;
            }

            public String getNumber() {
                return number;
            }
        }
    }
}
