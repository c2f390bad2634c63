/*
 * Nests a list of title/content pairs two levels deep, so reaching an item takes
 * getData().getData().get(i), with a null check at each level.
 */
package com.pelberen.model;

import java.util.List;

public class ProblemMoney_CalimData {
    private DataBeanX data;

    public DataBeanX getData() {
        return data;
    }

    public static class DataBeanX {
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
