/*
 * Binds a detail response where data is one object, not an array: a flat record of personal values
 * (name, sex, birth, paper_type, paper_num, tel, email) and order values (money, buy_count,
 * pay_time, pay_type, s_time, e_time, status, num_id) beside pro_name, pro_num and img. Its
 * order_detail list links each policy_num to a pro_name and pro_num.
 */
package com.pelberen.model;

import java.util.List;

public class MinePolicyGroupDetailData {
    /**
     * A single DataBean rather than a list, unlike the other policy models here, so getData()
     * returns null, not an empty list, when the key is missing.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String birth;
        private String buy_count;
        private String e_time;
        private String email;
        private String img;
        private String money;
        private String name;
        private String num_id;
        /**
         * Each OrderDetailBean carries its own pro_name and pro_num, bound separately from the
         * top-level ones; a missing key leaves this list null, not empty.
         */
        private List<DataBean.OrderDetailBean> order_detail;
        private String paper_num;
        private String paper_type;
        private String pay_time;
        private String pay_type;
        private String pro_name;
        private String pro_num;
        private String s_time;
        private String sex;
        private String status;
        private String tel;

        public String getBirth() {
            return birth;
        }

        public String getBuy_count() {
            return buy_count;
        }

        public String getE_time() {
            return e_time;
        }

        public String getEmail() {
            return email;
        }

        public String getImg() {
            return img;
        }

        public String getMoney() {
            return money;
        }

        public String getName() {
            return name;
        }

        public String getNum_id() {
            return num_id;
        }

        public List<DataBean.OrderDetailBean> getOrder_detail() {
            return order_detail;
        }

        public String getPaper_num() {
            return paper_num;
        }

        public String getPaper_type() {
            return paper_type;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPay_type() {
            return pay_type;
        }

        public String getPro_name() {
            return pro_name;
        }

        public String getPro_num() {
            return pro_num;
        }

        public String getS_time() {
            return s_time;
        }

        public String getSex() {
            return sex;
        }

        public String getStatus() {
            return status;
        }

        public String getTel() {
            return tel;
        }

        /**
         * One entry per element of the order_detail array, every value a string.
         */
        public static class OrderDetailBean {
            private String policy_num;
            private String pro_name;
            private String pro_num;

            public String getPolicy_num() {
                return policy_num;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getPro_num() {
                return pro_num;
            }
        }
    }
}
