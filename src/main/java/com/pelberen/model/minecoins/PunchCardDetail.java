/*
 * Holds a status code and a data object with counters kept as Strings and a list of day strings.
 * Nothing here computes the counters from the list; each is stored exactly as given.
 */
package com.pelberen.model.minecoins;

import java.util.List;

public class PunchCardDetail {

    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * max_count and continue_count are Strings, so comparing them as numbers requires parsing
         * first.
         */
        private String max_count;
        private String continue_count;
        private String times;
        private String allDay;
        /**
         * Kept by reference from setMarkDay and null until set; its entries are plain Strings with
         * no parsing or ordering applied.
         */
        private List<String> markDay;

        public String getAllDay() {
            return allDay;
        }

        public String getContinue_count() {
            return continue_count;
        }

        public List<String> getMarkDay() {
            return markDay;
        }

        public String getMax_count() {
            return max_count;
        }

        public String getTimes() {
            return times;
        }

        public void setAllDay(String allDay) {
            this.allDay = allDay;
        }

        public void setContinue_count(String continue_count) {
            this.continue_count = continue_count;
        }

        public void setMarkDay(List<String> markDay) {
            this.markDay = markDay;
        }

        public void setMax_count(String max_count) {
            this.max_count = max_count;
        }

        public void setTimes(String times) {
            this.times = times;
        }
    }
}
