/*
 * Holds a list of companies, each with an id, short name and image, all Strings with getters only.
 */
package com.pelberen.model;

import java.util.List;

public class ProductCateCompanyData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * The id is a String here, so comparisons with other ids need equals, not ==.
         */
        private String id;
        private String short_name;
        private String img;

        public String getImg() {
            return img;
        }

        public String getId() {
            return id;
        }

        public String getShort_name() {
            return short_name;
        }
    }
}
