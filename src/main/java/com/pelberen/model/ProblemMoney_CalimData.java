package com.pelberen.model;

import java.util.List;

public class ProblemMoney_CalimData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBeanX.DataBean> data;

        public List<DataBeanX.DataBean> getData() {
            return data;
        }

        public static class DataBean {
        }
    }

    public static class DataBeanX {
        public static class DataBean {
        }
    }
}
