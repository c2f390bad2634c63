/*
 * Wraps a DataBean with one importX entry and an order_detail list; both nested types carry a
 * policy_url, and each order_detail entry also carries its num_id.
 */
package com.pelberen.model;

import java.util.List;

public class DownloadPolicyData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * importX holds a single policy_url while order_detail holds one per entry, so callers
         * reading links must pick the source they need and null-check both.
         */
        private ImportXBean importX;
        private List<Order_detailBean> order_detail;

        public ImportXBean getImportX() {
            return importX;
        }

        public List<Order_detailBean> getOrder_detail() {
            return order_detail;
        }

        public static class ImportXBean {
            private String policy_url;

            public String getPolicy_url() {
                return policy_url;
            }
        }

        public static class Order_detailBean {
            private String num_id;
            private String policy_url;

            public String getNum_id() {
                return num_id;
            }

            public String getPolicy_url() {
                return policy_url;
            }
        }
    }
}
