/*
 * Holds a status code and a list of message entries, each with text, a time, an id, an image
 * value, a name and an int warn value.
 */
package com.pelberen.model;

import java.util.List;

public class SysMsgData {

    private int status;
    /**
     * Stays null until setData is called, and setData keeps the caller's list reference rather
     * than a copy.
     */
    private List<DataEntity> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    /**
     * Holds one message entry. Every field except warn is a nullable String, and n_time is kept as
     * text, so sorting or formatting by time needs parsing by the reader.
     */
    public static class DataEntity {
        private String info;
        private String n_time;
        private String nc_id;
        private String nc_img;
        private String nc_name;
        /**
         * Primitive int, so it reads as 0 if never set.
         */
        private int warn;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getN_time() {
            return n_time;
        }

        public void setN_time(String n_time) {
            this.n_time = n_time;
        }

        public String getNc_id() {
            return nc_id;
        }

        public void setNc_id(String nc_id) {
            this.nc_id = nc_id;
        }

        public String getNc_img() {
            return nc_img;
        }

        public void setNc_img(String nc_img) {
            this.nc_img = nc_img;
        }

        public String getNc_name() {
            return nc_name;
        }

        public void setNc_name(String nc_name) {
            this.nc_name = nc_name;
        }

        public int getWarn() {
            return warn;
        }

        public void setWarn(int warn) {
            this.warn = warn;
        }
    }
}
