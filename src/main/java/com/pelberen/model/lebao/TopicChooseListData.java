package com.pelberen.model.lebao;

import java.util.List;

public class TopicChooseListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> typeList;

        public List<String> getTypeList() {
            return typeList;
        }

        public static class TypeListBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
