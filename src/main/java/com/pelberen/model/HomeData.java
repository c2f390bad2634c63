/*
 * Holds a retCode string and a list of DataEntity items, each carrying only an _id string.
 */
package com.pelberen.model;

import java.util.List;

public class HomeData {
    private List<DataEntity> data;
    private String retCode;

    public List<DataEntity> getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public static class DataEntity {
        private String _id;

        /**
         * The getter name keeps the field's leading underscore.
         */
        public String get_id() {
            return _id;
        }
    }
}
