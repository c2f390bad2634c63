/*
 * Wraps four money figures under data, each kept as text. Arithmetic on them needs parsing first,
 * and the caller must handle a null or non-numeric value, since this class does no checking.
 */
package com.pelberen.model;

public class WalletData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String all_money;
        private String available_money;
        private String frozen_money;
        private String withdraw_limit;

        public String getAll_money() {
            return all_money;
        }

        public String getAvailable_money() {
            return available_money;
        }

        public String getFrozen_money() {
            return frozen_money;
        }

        public String getWithdraw_limit() {
            return withdraw_limit;
        }
    }
}
