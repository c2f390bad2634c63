/*
 * Wraps a DataBean whose address_list holds AddressListBean entries, each with an address_id,
 * consignee, mobile, address and an is_default marker.
 */
package com.pelberen.model;

import java.util.List;

public class GoodsAddressData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.AddressListBean> address_list;

        public List<DataBean.AddressListBean> getAddress_list() {
            return address_list;
        }

        public static class AddressListBean {
            private String address;
            private String address_id;
            private String consignee;
            /**
             * is_default is a String rather than a boolean, so callers must compare its text; a
             * null value means it was never filled.
             */
            private String is_default;
            private String mobile;

            public String getAddress() {
                return address;
            }

            public String getAddress_id() {
                return address_id;
            }

            public String getConsignee() {
                return consignee;
            }

            public String getIs_default() {
                return is_default;
            }

            public String getMobile() {
                return mobile;
            }
        }
    }
}
