/*
 * Holds a response whose data is a list of customers, each with a bx_uid, name, tel, head_img_url,
 * an int bind_customer and four separate status strings.
 */
package com.pelberen.model;

import java.util.List;

public class UninOrderCustomerData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.ListBean> list;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            /**
             * bind_customer is an int that reads 0 when never filled, so absence and a value of 0
             * look alike.
             */
            private int bind_customer;
            private String bx_uid;
            private String head_img_url;
            private String name;
            /**
             * status_1 to status_4 are four independent strings, each read by its own getter;
             * nothing here combines them or limits their values.
             */
            private String status_1;
            private String status_2;
            private String status_3;
            private String status_4;
            private String tel;

            public int getBind_customer() {
                return bind_customer;
            }

            public String getBx_uid() {
                return bx_uid;
            }

            public String getHead_img_url() {
                return head_img_url;
            }

            public String getName() {
                return name;
            }

            public String getStatus_1() {
                return status_1;
            }

            public String getStatus_2() {
                return status_2;
            }

            public String getStatus_3() {
                return status_3;
            }

            public String getStatus_4() {
                return status_4;
            }

            public String getTel() {
                return tel;
            }
        }
    }
}
