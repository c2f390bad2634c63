/*
 * Models a recursive tree: every DataEntity may hold a child list of the same type, so depth is
 * set by the data, not by the class.
 */
package com.pelberen.model;

import java.util.List;

/**
 * 地区树：data 为省一级，每项的 child 为下一级（市、区）。
 */
public class ProfessionData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String num;
        private List<DataEntity> child;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        /**
         * Recursive walks must handle a null child list, since nothing here initialises it.
         */
        public List<DataEntity> getChild() {
            return child;
        }
    }
}
