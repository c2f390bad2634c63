/*
 * Read-only holder for one offer's detail: a data object carrying string totals, start and end
 * times, a status, a car_info block and two lists of name and value pairs. Nothing in the class
 * writes any field, so every getter returns null unless the fields are filled from outside by
 * reflection. Callers go from getData() down to DataEntity and its nested types, and must
 * null-check each step, since any level may be absent.
 */
package com.pelberen.model;

import java.util.List;

public class CarOfferDetailData {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        /**
         * Prices, totals and times are all kept as raw strings, so any arithmetic or date handling
         * needs the caller to parse them and cope with null or malformed text.
         */
        private String bgb_price;
        private Car_infoBean car_info;
        private String com_path;
        private String jqx_e_time;
        private String jqx_s_time;
        private String num_id;
        /**
         * other_detail and syx_detail share the Offer_Detail element type, so both lists are read
         * the same way; either may be null or empty, so check before iterating.
         */
        private List<DataEntity.Offer_Detail> other_detail;
        private String other_total;
        private String pay_status;
        private List<DataEntity.Offer_Detail> syx_detail;
        private String syx_e_time;
        private String syx_s_time;
        private String syx_total;

        public String getBgb_price() {
            return bgb_price;
        }

        public Car_infoBean getCar_info() {
            return car_info;
        }

        public String getCom_path() {
            return com_path;
        }

        public String getJqx_e_time() {
            return jqx_e_time;
        }

        public String getJqx_s_time() {
            return jqx_s_time;
        }

        public String getNum_id() {
            return num_id;
        }

        public List<DataEntity.Offer_Detail> getOther_detail() {
            return other_detail;
        }

        public String getOther_total() {
            return other_total;
        }

        public String getPay_status() {
            return pay_status;
        }

        public List<DataEntity.Offer_Detail> getSyx_detail() {
            return syx_detail;
        }

        public String getSyx_e_time() {
            return syx_e_time;
        }

        public String getSyx_s_time() {
            return syx_s_time;
        }

        public String getSyx_total() {
            return syx_total;
        }

        /**
         * Flat set of string fields describing the car and its registered holder; no field is
         * validated or normalised here.
         */
        public static class Car_infoBean {
            private String brand_type;
            private String car_idcode;
            private String car_num;
            private String car_type;
            private String engine_num;
            private String id_card;
            private String issue_time;
            private String name;
            private String reg_time;
            private String use_type;

            public String getBrand_type() {
                return brand_type;
            }

            public String getCar_idcode() {
                return car_idcode;
            }

            public String getCar_num() {
                return car_num;
            }

            public String getCar_type() {
                return car_type;
            }

            public String getEngine_num() {
                return engine_num;
            }

            public String getId_card() {
                return id_card;
            }

            public String getIssue_time() {
                return issue_time;
            }

            public String getName() {
                return name;
            }

            public String getReg_time() {
                return reg_time;
            }

            public String getUse_type() {
                return use_type;
            }
        }

        /**
         * Generic name and value pair; both are strings, so numeric values arrive as text.
         */
        public static class Offer_Detail {
            private String name;
            private String value;

            public String getName() {
                return name;
            }

            public String getValue() {
                return value;
            }
        }
    }
}
