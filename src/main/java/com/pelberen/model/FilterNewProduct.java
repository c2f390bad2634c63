/*
 * Models a three-level tree. Each DataBeanXX has an id, a name and a list of DataBeanX, and each
 * DataBeanX has its own id, name and list of DataBean leaves with an id and a name. Callers walk
 * the tree by calling getData() at each level, null-checking every list because nothing here fills
 * them.
 */
package com.pelberen.model;

import java.util.List;

public class FilterNewProduct {
    private List<DataBeanXX> data;

    public List<DataBeanXX> getData() {
        return data;
    }

    public static class DataBeanXX {
        private List<DataBeanXX.DataBeanX> data;
        private String id;
        private String name;

        public List<DataBeanXX.DataBeanX> getData() {
            return data;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public static class DataBeanX {
            private List<DataBeanXX.DataBeanX.DataBean> data;
            private String id;
            private String name;

            public List<DataBeanXX.DataBeanX.DataBean> getData() {
                return data;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            /**
             * Leaf level of the tree; it has no further data list.
             */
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
    }
}
