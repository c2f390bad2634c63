/*
 * Holds a list of DataEntity product records, each with display strings, int flags and ids, a
 * describe list of strings and a key_notice list of name/money pairs. The class and its nested
 * types expose getters only, so every field keeps its default (null for objects, 0 for ints)
 * unless filled from outside their methods. Callers should check getData() and each inner list for
 * null before iterating.
 */
package com.pelberen.model;

import java.util.List;

public class DetailInsurance {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String age_range;
        private String bz_range;
        private String cmp_name;
        private String day_count;
        private List<String> describe;
        /**
         * f_id and id are ints, while other identifiers and counts such as day_count are Strings,
         * so these two read 0 when never set.
         */
        private int f_id;
        private String f_img;
        private String fight;
        private int id;
        private String img;
        private int is_btb_addr;
        /**
         * is_btb_addr and is_fav are int flags; a never-set value reads 0, the same as an explicit
         * 0.
         */
        private int is_fav;
        private List<DataEntity.Profit> key_notice;
        private int latest_care_days;
        private String name;
        private String need_arraddr;
        private String notice;
        private String type_name;
        private String yh_money;

        public String getAge_range() {
            return age_range;
        }

        public String getBz_range() {
            return bz_range;
        }

        public String getCmp_name() {
            return cmp_name;
        }

        public String getDay_count() {
            return day_count;
        }

        public List<String> getDescribe() {
            return describe;
        }

        public int getF_id() {
            return f_id;
        }

        public String getF_img() {
            return f_img;
        }

        public String getFight() {
            return fight;
        }

        public int getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public int getIs_btb_addr() {
            return is_btb_addr;
        }

        public int getIs_fav() {
            return is_fav;
        }

        public List<DataEntity.Profit> getKey_notice() {
            return key_notice;
        }

        public int getLatest_care_days() {
            return latest_care_days;
        }

        public String getName() {
            return name;
        }

        public String getNeed_arraddr() {
            return need_arraddr;
        }

        public String getNotice() {
            return notice;
        }

        public String getType_name() {
            return type_name;
        }

        public String getYh_money() {
            return yh_money;
        }

        /**
         * A name/money pair used for the key_notice entries; money is a String, so amounts need
         * parsing before any arithmetic.
         */
        public static class Profit {
            private String name;
            private String money;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
