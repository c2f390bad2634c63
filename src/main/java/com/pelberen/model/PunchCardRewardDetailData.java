/*
 * Holds a reward detail response: data carries a list of entries, each an incentive_fund amount
 * with its signtime, plus a sumMoney total.
 */
package com.pelberen.model;

import java.util.List;

public class PunchCardRewardDetailData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<DataBean.ListBean> list;
        private String sumMoney;

        public List<DataBean.ListBean> getList() {
            return list;
        }

        /**
         * sumMoney arrives as its own String and is not computed from the list, so it need not
         * match the sum of the incentive_fund values.
         */
        public String getSumMoney() {
            return sumMoney;
        }

        public static class ListBean {
            private String incentive_fund;
            private String signtime;

            public String getIncentive_fund() {
                return incentive_fund;
            }

            public String getSigntime() {
                return signtime;
            }
        }
    }
}
