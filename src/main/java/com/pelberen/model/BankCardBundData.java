/*
 * Wraps a reply made of an integer status and one DataEntity holding eleven bank-card values as
 * strings. Both classes only store and return values. DataEntity.toString renders every field as
 * name='value'.
 */
package com.pelberen.model;

public class BankCardBundData {

    /**
     * Null until set, so callers must check it before reading any card field.
     */
    private DataEntity data;
    /**
     * An int that is 0 until set.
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
     * These fields have package access, so classes in com.pelberen.model can read and write
     * them without the accessors.
     */
    public static class DataEntity {

        /**
         * Every field is a String, including amounts, quotas and is_clqiye, so numeric or flag
         * checks must compare or parse the text.
         */
        String bank_num;
        String bank_mobile;
        String certificate;
        String bank_name;
        String src;
        String available_money;
        String single_quota;
        String total_quota;
        String claim_money;
        String is_clqiye;
        String bank_subaddr;

        /**
         * Setters come first and getters follow. Each one only stores or returns its field, with
         * no checks or conversion.
         */
        public void setBank_num(String bank_num) {
            this.bank_num = bank_num;
        }

        public void setBank_mobile(String bank_mobile) {
            this.bank_mobile = bank_mobile;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setBank_name(String bank_name) {
            this.bank_name = bank_name;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public void setAvailable_money(String available_money) {
            this.available_money = available_money;
        }

        public void setSingle_quota(String single_quota) {
            this.single_quota = single_quota;
        }

        public void setTotal_quota(String total_quota) {
            this.total_quota = total_quota;
        }

        public void setClaim_money(String claim_money) {
            this.claim_money = claim_money;
        }

        public void setIs_clqiye(String is_clqiye) {
            this.is_clqiye = is_clqiye;
        }

        public void setBank_subaddr(String bank_subaddr) {
            this.bank_subaddr = bank_subaddr;
        }

        public String getBank_num() {
            return bank_num;
        }

        public String getBank_mobile() {
            return bank_mobile;
        }

        public String getCertificate() {
            return certificate;
        }

        public String getBank_name() {
            return bank_name;
        }

        public String getSrc() {
            return src;
        }

        public String getAvailable_money() {
            return available_money;
        }

        public String getSingle_quota() {
            return single_quota;
        }

        public String getTotal_quota() {
            return total_quota;
        }

        public String getClaim_money() {
            return claim_money;
        }

        public String getIs_clqiye() {
            return is_clqiye;
        }

        public String getBank_subaddr() {
            return bank_subaddr;
        }

        @Override
        public String toString() {
            // Joins all eleven fields in declaration order, each value in single quotes. A null
            // field prints as the text null inside the quotes, for example bank_name='null'.
            return "DataEntity{" +
                    "bank_num='" + bank_num + '\'' +
                    ", bank_mobile='" + bank_mobile + '\'' +
                    ", certificate='" + certificate + '\'' +
                    ", bank_name='" + bank_name + '\'' +
                    ", src='" + src + '\'' +
                    ", available_money='" + available_money + '\'' +
                    ", single_quota='" + single_quota + '\'' +
                    ", total_quota='" + total_quota + '\'' +
                    ", claim_money='" + claim_money + '\'' +
                    ", is_clqiye='" + is_clqiye + '\'' +
                    ", bank_subaddr='" + bank_subaddr + '\'' +
                    '}';
        }
    }
}
