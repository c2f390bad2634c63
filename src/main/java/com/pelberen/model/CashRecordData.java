/*
 * Read-only list of record rows, each with add_time, money and status_desc as strings; getData()
 * returns null unless the list is filled from outside.
 */
package com.pelberen.model;

import java.util.List;

public class CashRecordData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String add_time;
        private String money;
        private String status_desc;

        public String getAdd_time() {
            return add_time;
        }

        public String getMoney() {
            return money;
        }

        public String getStatus_desc() {
            return status_desc;
        }
    }
}
