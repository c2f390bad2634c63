/*
 * Holds a response whose data is a list of products, each carrying a pro_num and a name, read only
 * through getters.
 */
package com.pelberen.model;

import java.util.List;

public class ProductListData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String pro_num;
        private String name;

        public String getName() {
            return name;
        }

        public String getPro_num() {
            return pro_num;
        }
    }
}
