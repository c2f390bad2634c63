/*
 * Models a data list of bill entries, each with a title, an amount, a time and a note.
 */
package com.pelberen.model.minecoins;

import java.util.List;

public class MinePrivilegeDetailListBean {

    /**
     * Stays null when nothing fills it, so callers should check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /** 账单的一条：名称、金额、时间、说明 */
    public static class DataBean {
        private String title;
        /**
         * The amount is kept as a string, so any arithmetic on it needs parsing first.
         */
        private String money;
        private String add_time;
        private String tip;

        public String getTitle() {
            return title;
        }

        public String getMoney() {
            return money;
        }

        public String getAdd_time() {
            return add_time;
        }

        public String getTip() {
            return tip;
        }
    }
}
