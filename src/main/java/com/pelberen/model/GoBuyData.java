/*
 * Holds a retCode and a DataEntity with two lists, today and tomorow, whose entries have different
 * shapes. today entries carry b_time, btime, etime, f_id and an int on_sale. tomorow entries carry
 * btime, f_id, an is_attn string and a nested Tfs_pro_idBean holding a name.
 */
package com.pelberen.model;

import java.util.List;

public class GoBuyData {
    private DataEntity data;
    private String retCode;

    public DataEntity getData() {
        return data;
    }

    public String getRetCode() {
        return retCode;
    }

    public static class DataEntity {
        private List<DataEntity.TodayEntity> today;
        private List<DataEntity.TomorowEntity> tomorow;

        public List<DataEntity.TodayEntity> getToday() {
            return today;
        }

        public List<DataEntity.TomorowEntity> getTomorow() {
            return tomorow;
        }

        public static class TodayEntity {
            private String b_time;
            private String btime;
            private String etime;
            private String f_id;
            /**
             * on_sale is an int, so an entry that was never given one reads 0.
             */
            private int on_sale;

            public String getB_time() {
                return b_time;
            }

            public String getBtime() {
                return btime;
            }

            public String getEtime() {
                return etime;
            }

            public String getF_id() {
                return f_id;
            }

            public int getOn_sale() {
                return on_sale;
            }
        }

        public static class TomorowEntity {
            private String btime;
            private String f_id;
            /**
             * is_attn is the only field in this file with a setter, so a tomorow entry's value can
             * be updated in place without refetching the rest.
             */
            private String is_attn;
            private Tfs_pro_idBean tfs_pro_id;

            public String getBtime() {
                return btime;
            }

            public String getF_id() {
                return f_id;
            }

            public String getIs_attn() {
                return is_attn;
            }

            public void setIs_attn(String is_attn) {
                this.is_attn = is_attn;
            }

            public Tfs_pro_idBean getTfs_pro_id() {
                return tfs_pro_id;
            }

            /**
             * Reached only through getTfs_pro_id(), which returns null when the field was never
             * filled, so callers should check before calling getName().
             */
            public static class Tfs_pro_idBean {
                private String name;

                public String getName() {
                    return name;
                }
            }
        }
    }
}
