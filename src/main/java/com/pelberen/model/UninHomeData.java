/*
 * Holds one response in which data bundles a notice list of plain strings, a flat products list, a
 * home_product list of categories each with its own pro_list, and two DayDataBean figures.
 * today_data and yesterday_data share one type, so both days expose the same invite_user,
 * order_rebate and valid_order strings. Reaching a product item inside a category takes two list
 * lookups, data to HomeProductBean to ProListBean. Any of these lists may be null, since nothing
 * here initialises them.
 */
package com.pelberen.model;

import java.util.List;

public class UninHomeData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Category groups, each carrying a cate_id, name, desc and its own pro_list, so products
         * are grouped under their category rather than listed flat.
         */
        private List<HomeProductBean> home_product;
        private List<String> notice;
        /**
         * Flat product entries kept separate from the grouped home_product lists; each has a
         * pro_img, pro_num, an int type and a url.
         */
        private List<ProductsBean> products;
        /**
         * Both day fields reuse DayDataBean, so code that reads one day's figures works for
         * either.
         */
        private DayDataBean today_data;
        private DayDataBean yesterday_data;

        public List<HomeProductBean> getHome_product() {
            return home_product;
        }

        public List<String> getNotice() {
            return notice;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public DayDataBean getToday_data() {
            return today_data;
        }

        public DayDataBean getYesterday_data() {
            return yesterday_data;
        }

        /** One day's alliance figures (today_data, yesterday_data). */
        public static class DayDataBean {
            private String invite_user;
            private String order_rebate;
            private String valid_order;

            public String getInvite_user() {
                return invite_user;
            }

            public String getOrder_rebate() {
                return order_rebate;
            }

            public String getValid_order() {
                return valid_order;
            }
        }

        public static class HomeProductBean {
            private String cate_id;
            private String desc;
            private String name;
            private List<ProListBean> pro_list;

            public String getCate_id() {
                return cate_id;
            }

            public String getDesc() {
                return desc;
            }

            public String getName() {
                return name;
            }

            public List<ProListBean> getPro_list() {
                return pro_list;
            }

            public static class ProListBean {
                private String commend_desc;
                /**
                 * commission_rate is a String, so any rate arithmetic must parse it first.
                 */
                private String commission_rate;
                /**
                 * is_new is an int that reads 0 when never filled; nothing here restricts it to 0
                 * or 1.
                 */
                private int is_new;
                private String mini_tag;
                private String name;
                private String pro_num;
                private String strict_select_img;

                public String getCommend_desc() {
                    return commend_desc;
                }

                public String getCommission_rate() {
                    return commission_rate;
                }

                public int getIs_new() {
                    return is_new;
                }

                public String getMini_tag() {
                    return mini_tag;
                }

                public String getName() {
                    return name;
                }

                public String getPro_num() {
                    return pro_num;
                }

                public String getStrict_select_img() {
                    return strict_select_img;
                }
            }
        }

        public static class ProductsBean {
            private String pro_img;
            private String pro_num;
            /**
             * type is an int that defaults to 0 when never filled, and nothing here says how it
             * relates to url.
             */
            private int type;
            private String url;

            public String getPro_img() {
                return pro_img;
            }

            public String getPro_num() {
                return pro_num;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
