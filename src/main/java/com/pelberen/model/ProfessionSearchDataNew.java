/*
 * Holds a flat list of search results, each with the same id, name and type fields as the tree
 * leaves in ProfessionDataNew, but with no parent levels.
 */
package com.pelberen.model;

import java.util.List;

public class ProfessionSearchDataNew {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        private String type;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }
    }
}
