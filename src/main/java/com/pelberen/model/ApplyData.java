/*
 * Holder for a list of entries, each a num_id and pro_name string. With getters only, values
 * arrive by reflection, and getData returns null when data was absent.
 */
package com.pelberen.model;

import java.util.List;

public class ApplyData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String num_id;
        private String pro_name;

        public String getNum_id() {
            return num_id;
        }

        public String getPro_name() {
            return pro_name;
        }
    }
}
