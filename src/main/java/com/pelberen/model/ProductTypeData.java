/*
 * Holds a list of product types, each an int id and a name, along with an int status for the
 * response.
 */
package com.pelberen.model;

import java.util.List;

public class ProductTypeData {
    private List<DataEntity> data;
    private int status;

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * status reads 0 when it was never filled.
     */
    public int getStatus() {
        return status;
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
