package com.pelberen.model.lebao;

public class LebaoHotSearchData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String hotSearch;

        public String getHotSearch() {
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
