/*
 * Binds a favourites response: data is an array of objects, each carrying two lists, ass_vav and
 * pro_fav, read through getters only. pro_fav entries describe products with counts and amounts
 * kept as strings and a nested bz_range list of BzRangeData.
 */
package com.pelberen.model;

import java.util.List;

public class MineFavoriteData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private List<AssVavBean> ass_vav;
        private List<ProFavBean> pro_fav;

        public List<AssVavBean> getAss_vav() {
            return ass_vav;
        }

        public List<ProFavBean> getPro_fav() {
            return pro_fav;
        }

        /**
         * Every counter here, such as day_count, sale_num and target_num, and the yh_money amount
         * are strings, so a caller doing arithmetic must parse them and handle non-numeric text
         * itself.
         */
        public static class ProFavBean {
            private String bx_name;
            private List<com.pelberen.model.BzRangeData> bz_range;
            private String cmp_path;
            private String day_count;
            private String pro_num;
            private String sale_num;
            private String target_num;
            private String yh_money;

            public String getBx_name() {
                return bx_name;
            }

            public List<com.pelberen.model.BzRangeData> getBz_range() {
                return bz_range;
            }

            public String getCmp_path() {
                return cmp_path;
            }

            public String getDay_count() {
                return day_count;
            }

            public String getPro_num() {
                return pro_num;
            }

            public String getSale_num() {
                return sale_num;
            }

            public String getTarget_num() {
                return target_num;
            }

            public String getYh_money() {
                return yh_money;
            }
        }
    }
}
