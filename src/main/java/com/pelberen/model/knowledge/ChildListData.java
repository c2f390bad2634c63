/*
 * Nests one category's image and its article list three levels deep: data, then cate_list, then
 * list. Each article keeps its id, image, view count and title as text, so a view count needs
 * parsing before any numeric use. Any level can be null, so a caller reading an article walks
 * getData(), getCate_list() and getList() with checks.
 */
package com.pelberen.model.knowledge;

import java.util.List;

public class ChildListData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CateListBean cate_list;

        public CateListBean getCate_list() {
            return cate_list;
        }

        public static class CateListBean {
            private String cate_img;
            private List<ListBean> list;

            public String getCate_img() {
                return cate_img;
            }

            public List<ListBean> getList() {
                return list;
            }

            public static class ListBean {
                private String id;
                private String img;
                private String pageviews;
                private String title;

                public String getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public String getPageviews() {
                    return pageviews;
                }

                public String getTitle() {
                    return title;
                }
            }
        }
    }
}
