package com.pelberen.model;

import java.util.List;

public class ProfessionDataNew {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataBean {
        public static class JobBean {
            public static class SecondBean {
                private String id;
                private String name;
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
