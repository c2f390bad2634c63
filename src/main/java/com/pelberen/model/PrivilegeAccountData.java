/*
 * Carries a status code plus a single DataBean object, not a list, holding string amounts and
 * counts, a sign flag and an int limit.
 */
package com.pelberen.model;

public class PrivilegeAccountData {

    private int status;
    /**
     * Stays null until setData runs, so callers check it before reading DataBean fields.
     */
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String privilege_money;
        private String order_num;
        private String yestoday;
        /**
         * Kept as a String like the other amounts, so arithmetic needs parsing first.
         */
        private String sumMoney;
        /**
         * Defaults to false. The accessor pair is isIsSign/setIsSign, but a field-based mapper
         * still binds the key isSign through the field name.
         */
        private boolean isSign;
        private int decideOrder; //限领的领取条数

        public int getDecideOrder() {
            return decideOrder;
        }

        public void setDecideOrder(int decideOrder) {
            this.decideOrder = decideOrder;
        }

        public String getPrivilege_money() {
            return privilege_money;
        }

        public void setPrivilege_money(String privilege_money) {
            this.privilege_money = privilege_money;
        }

        public String getOrder_num() {
            return order_num;
        }

        public void setOrder_num(String order_num) {
            this.order_num = order_num;
        }

        public String getYestoday() {
            return yestoday;
        }

        public void setYestoday(String yestoday) {
            this.yestoday = yestoday;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public boolean isIsSign() {
            return isSign;
        }

        public void setIsSign(boolean isSign) {
            this.isSign = isSign;
        }


    }
}
