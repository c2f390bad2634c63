/*
 * Holds a response with a retCode string and data carrying a status and a url, both kept as
 * strings with no parsing.
 */
package com.pelberen.model;

public class SaleData {
    private DataEntity data;
    private String retCode;

    public DataEntity getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public static class DataEntity {
        private String status;
        private String url;

        public String getStatus() {
            return status;
        }

        public String getUrl() {
            return url;
        }
    }
}
