/*
 * Maps a response shaped as data.typeList[], with an int id and a title per entry. There are no
 * setters, so fields keep their defaults (null, or 0 for id) unless something outside fills them.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class TopicChooseListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<TypeListBean> typeList;

        public List<TypeListBean> getTypeList() {
            return typeList;
        }

        public static class TypeListBean {
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
