package com.pelberen.model;

import java.util.List;

public class ZQCaradData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.AtDataBean> atData;
        private List<DataBean.DisDataBean> disData;

        public List<DataBean.AtDataBean> getAtData() {
            return atData;
        }

        public List<DataBean.DisDataBean> getDisData() {
            return disData;
        }

        public static class AtDataBean {
        }

        public static class DisDataBean {
        }
    }
}
