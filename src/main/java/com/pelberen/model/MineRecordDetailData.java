/*
 * Holds a response made of an int status and one nested detail object. The detail carries text
 * fields and a list of selected entries, each entry holding four strings. All three levels are
 * plain getter and setter holders, and nothing is parsed or checked, so prices and times stay
 * strings as supplied.
 */
package com.pelberen.model;

import java.util.List;

public class MineRecordDetailData {

    /**
     * A single object, not a list as in the other response holders; null until setData runs.
     */
    private DataEntity data;
    /**
     * Defaults to 0 if never set.
     */
    private int status;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Static nested, so it can be created without an outer instance.
     */
    public static class DataEntity {

        private String apply_no;
        /**
         * This status is a String while the outer status is an int; status_desc is stored
         * separately, and nothing keeps the two in step.
         */
        private String status;
        private String status_desc;
        private String recipient;
        private String courier_firm;
        private String send_no;
        private String rec_tel;
        private String rec_address;
        private String apply_time;
        private String remark;
        /**
         * count_price is a String and is not computed from the entries' money values; comparing or
         * summing needs parsing by the caller.
         */
        private String count_price;
        private String title;

        /**
         * Null when never set; the list is stored and returned by reference.
         */
        private List<SelectPolicyEntity> select_policy;

        public String getApply_no() {
            return apply_no;
        }

        public void setApply_no(String apply_no) {
            this.apply_no = apply_no;
        }

        public String getApply_time() {
            return apply_time;
        }

        public void setApply_time(String apply_time) {
            this.apply_time = apply_time;
        }

        public String getCount_price() {
            return count_price;
        }

        public void setCount_price(String count_price) {
            this.count_price = count_price;
        }

        public String getCourier_firm() {
            return courier_firm;
        }

        public void setCourier_firm(String courier_firm) {
            this.courier_firm = courier_firm;
        }

        public String getRec_address() {
            return rec_address;
        }

        public void setRec_address(String rec_address) {
            this.rec_address = rec_address;
        }

        public String getRec_tel() {
            return rec_tel;
        }

        public void setRec_tel(String rec_tel) {
            this.rec_tel = rec_tel;
        }

        public String getRecipient() {
            return recipient;
        }

        public void setRecipient(String recipient) {
            this.recipient = recipient;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSend_no() {
            return send_no;
        }

        public void setSend_no(String send_no) {
            this.send_no = send_no;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getStatus_desc() {
            return status_desc;
        }

        public void setStatus_desc(String status_desc) {
            this.status_desc = status_desc;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<SelectPolicyEntity> getSelect_policy() {
            return select_policy;
        }

        public void setSelect_policy(List<SelectPolicyEntity> select_policy) {
            this.select_policy = select_policy;
        }

        /**
         * Nested inside DataEntity, so its full name is
         * MineRecordDetailData.DataEntity.SelectPolicyEntity.
         */
        public static class SelectPolicyEntity {
            private String num_id;
            /**
             * Each entry's money is a String, stored as given.
             */
            private String money;
            private String pro_name;
            private String tb_name;

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getNum_id() {
                return num_id;
            }

            public void setNum_id(String num_id) {
                this.num_id = num_id;
            }

            public String getPro_name() {
                return pro_name;
            }

            public void setPro_name(String pro_name) {
                this.pro_name = pro_name;
            }

            public String getTb_name() {
                return tb_name;
            }

            public void setTb_name(String tb_name) {
                this.tb_name = tb_name;
            }
        }
    }
}
