/*
 * Holds a status code and a data object with an explanation text, an is_buy value kept as a
 * String, and a nested DateBean of two money strings. Each getter returns its field as last set,
 * and there is no other logic.
 */
package com.pelberen.model.minecoins;

public class MinePrivilegeContent {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Named date, but its type DateBean holds only the two money strings; it is null until
         * setDate is called.
         */
        private DateBean date;
        private String explainText;
        /**
         * A String, not a boolean, so any test on it compares text.
         */
        private String is_buy;

        public DateBean getDate() {
            return date;
        }

        public String getExplainText() {
            return explainText;
        }

        public String getIs_buy() {
            return is_buy;
        }

        public void setDate(DateBean date) {
            this.date = date;
        }

        public void setExplainText(String explainText) {
            this.explainText = explainText;
        }

        public void setIs_buy(String is_buy) {
            this.is_buy = is_buy;
        }

        public static class DateBean {

            private String sumMoney;
            private String yestodayMoney;

            public String getSumMoney() {
                return sumMoney;
            }

            public String getYestodayMoney() {
                return yestodayMoney;
            }

            public void setSumMoney(String sumMoney) {
                this.sumMoney = sumMoney;
            }

            public void setYestodayMoney(String yestodayMoney) {
                this.yestodayMoney = yestodayMoney;
            }
        }
    }
}
