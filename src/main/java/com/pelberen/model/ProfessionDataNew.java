/*
 * Models a three-level tree: data holds a job list, each JobBean has second entries, and each
 * SecondBean has tree leaves carrying an id, name and type. The levels are fixed by nesting rather
 * than by a self-referencing node, so a fourth level cannot be represented.
 */
package com.pelberen.model;

import java.util.List;

public class ProfessionDataNew {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<JobBean> job;

        public List<JobBean> getJob() {
            return job;
        }

        public static class JobBean {
            private String id;
            private String name;
            private List<SecondBean> second;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public List<SecondBean> getSecond() {
                return second;
            }

            public static class SecondBean {
                private String id;
                private String name;
                /**
                 * Leaf list of this second-level entry; each TreeBean is the deepest node and
                 * carries a type string in addition to its id and name.
                 */
                private List<DataBean.JobBean.SecondBean.TreeBean> tree;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<DataBean.JobBean.SecondBean.TreeBean> getTree() {
                    return tree;
                }

                public static class TreeBean {
                    private String id;
                    private String name;
                    /**
                     * type is kept as a raw String, and nothing here restricts its values.
                     */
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
        }
    }
}
