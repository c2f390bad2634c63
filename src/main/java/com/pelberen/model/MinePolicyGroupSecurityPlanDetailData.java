/*
 * Binds a response whose data array holds named groups, each with a detail list of tip_name/value
 * string rows; rows and groups keep the order of their JSON arrays, and any missing key stays
 * null.
 */
package com.pelberen.model;

import java.util.List;

public class MinePolicyGroupSecurityPlanDetailData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private List<DetailBean> detail;

        public String getName() {
            return name;
        }

        public List<DetailBean> getDetail() {
            return detail;
        }

        public static class DetailBean {
            private String tip_name;
            private String value;

            public String getTip_name() {
                return tip_name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
