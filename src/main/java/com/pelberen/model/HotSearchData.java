/*
 * Holds a list of DataEntity items, each a single word string read through its getter.
 */
package com.pelberen.model;

import java.util.List;

public class HotSearchData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String word;

        public String getWord() {
            return word;
        }
    }
}
