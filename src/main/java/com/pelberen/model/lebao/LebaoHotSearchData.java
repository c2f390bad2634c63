/*
 * Holds a list of hot-search entries under data, each only a title string. Reading one goes
 * getData().getHotSearch().get(i).getTitle(), and null is possible at each step.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class LebaoHotSearchData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.HotSearchBean> hotSearch;

        public List<DataBean.HotSearchBean> getHotSearch() {
            return hotSearch;
        }

        public static class HotSearchBean {
            private String title;

            public String getTitle() {
                return title;
            }
        }
    }
}
