/*
 * Models a product detail response: an int error code, a message and one DataEntity. The entity
 * holds product text and image lists, prices, share fields, a favourite status and a list of
 * Filter groups. Each group lists Items with an id, name and money value. fav_status is the only
 * field with a setter, so it can be updated in place after the response is read; every other field
 * is read-only.
 */
package com.pelberen.model;

import java.util.List;

public class ProductDetailData {
    private DataEntity data;
    /**
     * An int, so a missing code reads as 0.
     */
    private int errorcode;
    private String msg;

    public DataEntity getData() {
        return data;
    }

    public int getErrorcode() {
        return errorcode;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataEntity {
        private String age;
        private String bgb_note;
        private String bgb_shot;
        private String buy_num;
        /**
         * Each Filter groups choices under a name, and the List keeps the groups in the order they
         * were added.
         */
        private List<DataEntity.Filter> choose;
        private String com_id;
        private String com_img;
        private String day_count;
        /**
         * detail and detail_img are separate lists; nothing here pairs their elements by index.
         */
        private List<String> detail;
        private List<String> detail_img;
        /**
         * The price is a String, so combining it with Item money values needs parsing both.
         */
        private String fact_money;
        /**
         * An int status with a setter, so the caller can change it locally without fetching the
         * product again.
         */
        private int fav_status;
        private String id;
        /**
         * A list of tip Strings, null if absent.
         */
        private List<String> important_tip;
        private String name;
        private String share;
        private String share_desc;
        private String share_img;
        private String sup_id;
        private String target_people;

        public String getAge() {
            return age;
        }

        public String getBgb_note() {
            return bgb_note;
        }

        public String getBgb_shot() {
            return bgb_shot;
        }

        public String getBuy_num() {
            return buy_num;
        }

        public List<DataEntity.Filter> getChoose() {
            return choose;
        }

        public String getCom_id() {
            return com_id;
        }

        public String getCom_img() {
            return com_img;
        }

        public String getDay_count() {
            return day_count;
        }

        public List<String> getDetail() {
            return detail;
        }

        public List<String> getDetail_img() {
            return detail_img;
        }

        public String getFact_money() {
            return fact_money;
        }

        public int getFav_status() {
            return fav_status;
        }

        public void setFav_status(int fav_status) {
            this.fav_status = fav_status;
        }

        public String getId() {
            return id;
        }

        public List<String> getImportant_tip() {
            return important_tip;
        }

        public String getName() {
            return name;
        }

        public String getShare() {
            return share;
        }

        public String getShare_desc() {
            return share_desc;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getSup_id() {
            return sup_id;
        }

        public String getTarget_people() {
            return target_people;
        }

        /** 投保选项（如计划、期限）：名称和可选项 */
        public static class Filter {
            private String name;
            private List<Item> list;

            public String getName() {
                return name;
            }

            public List<Item> getList() {
                return list;
            }

            /** 可选项：id、名称和它加到保费上的金额 */
            public static class Item {
                private String id;
                private String name;
                /**
                 * The money is a String like fact_money, so adding it up needs parsing. A
                 * non-numeric value fails at that parse, not here.
                 */
                private String money;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getMoney() {
                    return money;
                }
            }
        }
    }
}
