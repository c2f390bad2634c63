/*
 * Holds a status code and a list of record entries, each a set of String fields such as an order
 * number, name, image path and counts. Both levels render themselves as text through toString. The
 * outer toString embeds the list, which calls each DataBean's toString in turn, so one call prints
 * the whole tree.
 */
package com.pelberen.model.minecoins;

import java.util.List;

public class MyBgbCoinsRecordList {

    private int status;
    /**
     * The list sits directly here with no wrapper object; it is null until setData, and a null
     * list prints as data=null in toString.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // With status 1 and a list of two entries this yields MyBgbCoinsRecordList{status=1,
        // data=[DataBean{...}, DataBean{...}]}, where the brackets and comma come from the list's
        // own toString.
        return "MyBgbCoinsRecordList{" +
                "status=" + status +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        private String igo_c_time;
        private String order_sn;
        private String igo_ext;
        private String igo_status;
        private String name;
        /**
         * Stored as a String like every field in this class, so totals across records need each
         * value parsed first.
         */
        private String ig_integral;
        private String img_path;
        private String exchange_count;
        private String detail_value;

        public String getIgo_c_time() {
            return igo_c_time;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public String getIgo_ext() {
            return igo_ext;
        }

        public String getIgo_status() {
            return igo_status;
        }

        public String getName() {
            return name;
        }

        public String getIg_integral() {
            return ig_integral;
        }

        public String getImg_path() {
            return img_path;
        }

        public String getExchange_count() {
            return exchange_count;
        }

        public String getDetail_value() {
            return detail_value;
        }

        public void setIgo_c_time(String igo_c_time) {
            this.igo_c_time = igo_c_time;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public void setIgo_ext(String igo_ext) {
            this.igo_ext = igo_ext;
        }

        public void setIgo_status(String igo_status) {
            this.igo_status = igo_status;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIg_integral(String ig_integral) {
            this.ig_integral = ig_integral;
        }

        public void setImg_path(String img_path) {
            this.img_path = img_path;
        }

        public void setExchange_count(String exchange_count) {
            this.exchange_count = exchange_count;
        }

        public void setDetail_value(String detail_value) {
            this.detail_value = detail_value;
        }

        @Override
        public String toString() {
            // Each field is wrapped in single quotes, so a field never set prints as 'null' while
            // an empty one prints as ''.
            return "DataBean{" +
                    "igo_c_time='" + igo_c_time + '\'' +
                    ", order_sn='" + order_sn + '\'' +
                    ", igo_ext='" + igo_ext + '\'' +
                    ", igo_status='" + igo_status + '\'' +
                    ", name='" + name + '\'' +
                    ", ig_integral='" + ig_integral + '\'' +
                    ", img_path='" + img_path + '\'' +
                    ", exchange_count='" + exchange_count + '\'' +
                    ", detail_value='" + detail_value + '\'' +
                    '}';
        }
    }
}
