/*
 * Models payment information for a policy: an int status and one DataBean holding bank details,
 * payment settings and a list of ListsBean rows. Every value below the status is a String with a
 * plain getter and setter, kept without checks or conversion. The DataBean and the list are held
 * by reference and are null until set.
 */
package com.pelberen.model;

import java.util.List;

public class PolicyPayInfo
{
    private DataBean data;
    private int status;
    public DataBean getData()
    {
        return data;
    }
    public int getStatus()
    {
        return status;
    }
    public void setData(DataBean data)
    {
        this.data = data;
    }
    public void setStatus(int status)
    {
        this.status = status;
    }
    /**
     * Static nested. periods_number and the size of lists are separate values, and nothing here
     * keeps them equal, so they can differ.
     */
    public static class DataBean
    {
        private String bank_location;
        private String bank_name;
        /**
         * bank_no is a String, which keeps any leading zeros intact. Converting it to a numeric
         * type would drop them.
         */
        private String bank_no;
        private String bank_user;
        private List<ListsBean> lists;
        private String pay_intval;
        private String pay_mode;
        /**
         * Money and count fields are text, so arithmetic on them needs parsing. new
         * BigDecimal("100.50") keeps the two decimal places exactly, where a double could round.
         */
        private String periods_money;
        private String periods_number;
        public String getBank_location()
        {
            return bank_location;
        }
        public String getBank_name()
        {
            return bank_name;
        }
        public String getBank_no()
        {
            return bank_no;
        }
        public String getBank_user()
        {
            return bank_user;
        }
        public List<ListsBean> getLists()
        {
            return lists;
        }
        public String getPay_intval()
        {
            return pay_intval;
        }
        public String getPay_mode()
        {
            return pay_mode;
        }
        public String getPeriods_money()
        {
            return periods_money;
        }
        public String getPeriods_number()
        {
            return periods_number;
        }
        public void setBank_location(String bank_location)
        {
            this.bank_location = bank_location;
        }
        public void setBank_name(String bank_name)
        {
            this.bank_name = bank_name;
        }
        public void setBank_no(String bank_no)
        {
            this.bank_no = bank_no;
        }
        public void setBank_user(String bank_user)
        {
            this.bank_user = bank_user;
        }
        public void setLists(List<ListsBean> lists)
        {
            this.lists = lists;
        }
        public void setPay_intval(String pay_intval)
        {
            this.pay_intval = pay_intval;
        }
        public void setPay_mode(String pay_mode)
        {
            this.pay_mode = pay_mode;
        }
        public void setPeriods_money(String periods_money)
        {
            this.periods_money = periods_money;
        }
        public void setPeriods_number(String periods_number)
        {
            this.periods_number = periods_number;
        }
        /**
         * Static nested row with three String fields and no ordering or uniqueness rule. Rows stay
         * in the order in which the list was given.
         */
        public static class ListsBean
        {
            private String c_time;
            private String part_num;
            private String policy_money;
            public String getC_time()
            {
                return c_time;
            }
            public String getPart_num()
            {
                return part_num;
            }
            public String getPolicy_money()
            {
                return policy_money;
            }
            public void setC_time(String c_time)
            {
                this.c_time = c_time;
            }
            public void setPart_num(String part_num)
            {
                this.part_num = part_num;
            }
            public void setPolicy_money(String policy_money)
            {
                this.policy_money = policy_money;
            }
        }
    }
}
