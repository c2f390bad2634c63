/*
 * Read-only list of order rows whose DataEntity matches the offer list entries except that it
 * holds a raw status string instead of status_name. No field is written by the class, so getData()
 * returns null unless filled from outside.
 */
package com.pelberen.model;

import java.util.List;

public class CarOrderData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String q_cid;
        private String status;
        private String car_num;
        private String cmp_name;
        private String bgb_price;

        public String getQ_cid() {
            return q_cid;
        }

        public String getStatus() {
            return status;
        }

        public String getCar_num() {
            return car_num;
        }

        public String getCmp_name() {
            return cmp_name;
        }

        public String getBgb_price() {
            return bgb_price;
        }
    }
}
