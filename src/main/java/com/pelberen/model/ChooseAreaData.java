/*
 * Read-only list of id and name string pairs; both the list and each field may be null when not
 * populated.
 */
package com.pelberen.model;

import java.util.List;

public class ChooseAreaData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
