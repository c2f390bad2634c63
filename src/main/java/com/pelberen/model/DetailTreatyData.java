/*
 * Holds a list of DataEntity items, each carrying only a name string read through its getter.
 */
package com.pelberen.model;

import java.util.List;

public class DetailTreatyData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;

        public String getName() {
            return name;
        }
    }
}
