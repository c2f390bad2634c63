/*
 * Holds a list of application records, each with an apply_no, an apply_time and a status_desc
 * text.
 */
package com.pelberen.model;

import java.util.List;

public class RecordData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String apply_no;
        private String apply_time;
        /**
         * status_desc is a free String, and nothing here maps it to a fixed set of statuses.
         */
        private String status_desc;

        public String getApply_no() {
            return apply_no;
        }

        public String getApply_time() {
            return apply_time;
        }

        public String getStatus_desc() {
            return status_desc;
        }
    }
}
