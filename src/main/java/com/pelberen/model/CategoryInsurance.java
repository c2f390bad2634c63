/*
 * Holds an int status beside a list of pro_num and name pairs; status defaults to 0 and data to
 * null when nothing sets them.
 */
package com.pelberen.model;

import java.util.List;

public class CategoryInsurance {
    private int status;
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String pro_num;
        private String name;

        public String getPro_num() {
            return pro_num;
        }

        public String getName() {
            return name;
        }
    }
}
