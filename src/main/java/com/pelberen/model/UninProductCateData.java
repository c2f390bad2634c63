/*
 * Holds a flat list of categories, each a cate_id and name, the same pair that labels the category
 * groups in UninHomeData.
 */
package com.pelberen.model;

import java.util.List;

public class UninProductCateData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String cate_id;
        private String name;

        public String getCate_id() {
            return cate_id;
        }

        public String getName() {
            return name;
        }
    }
}
