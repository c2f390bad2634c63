/*
 * Same shape as CategoryInsurance, but each entry keys on an int id instead of a string pro_num;
 * status defaults to 0.
 */
package com.pelberen.model;

import java.util.List;

public class CategoryTypeData {
    private int status;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
