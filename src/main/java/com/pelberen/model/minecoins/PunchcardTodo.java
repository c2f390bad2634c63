/*
 * Models a check-in result: a status int and data holding the reward amount, the completed days,
 * the best record and the streak length.
 */
package com.pelberen.model.minecoins;

public class PunchcardTodo {
    private DataBean data;
    private int status;

    public DataBean getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    /**
     * 打卡结果：本次奖励金，完成天数，历史最高和连续天数
     */
    public static class DataBean {
        /**
         * All four values are strings, the day counts included, so numeric use needs parsing; each
         * stays null when unset.
         */
        private String incentive_fund;
        private String times;
        private String max_count;
        private String continue_sign;

        public String getIncentive_fund() {
            return incentive_fund;
        }

        public String getTimes() {
            return times;
        }

        public String getMax_count() {
            return max_count;
        }

        public String getContinue_sign() {
            return continue_sign;
        }
    }
}
