/*
 * Wraps a DataBean holding a cate list of CateBean entries, each with an id, a name, a desc and an
 * int type.
 */
package com.pelberen.model;

import java.util.List;

public class FilterNewProductType {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CateBean> cate;

        public List<CateBean> getCate() {
            return cate;
        }

        public static class CateBean {
            private String desc;
            private String id;
            private String name;
            /**
             * type is an int, so a never-set value reads 0 and cannot be told apart from an
             * explicit 0.
             */
            private int type;

            public String getDesc() {
                return desc;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getType() {
                return type;
            }
        }
    }
}
