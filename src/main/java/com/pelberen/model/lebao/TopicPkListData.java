/*
 * Holds a status code and one data object that carries a host string and a list of topic entries,
 * each entry a flat set of fields for two competing sides: their counts, percentages, views, times
 * and an image. The three classes nest in that order, with the outer object owning one DataBean,
 * which owns a list of TopicListBean. There is no logic: each getter returns the field last stored
 * by its setter and nothing is checked. A caller must treat every reference field as possibly null
 * and every int as 0 until it is set.
 */
package com.pelberen.model.lebao;

import java.util.List;

public class TopicPkListData {

    /**
     * Set only through setStatus; an unset value reads as 0, so a real 0 cannot be told apart from
     * a status that was never given.
     */
    private int status;
    /**
     * Null until setData is called, so a caller reaching into getData().getTopicList() must check
     * each step for null.
     */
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

        private String host;
        /**
         * Held by reference: setTopicList keeps the caller's list itself, not a copy, so later
         * changes to that list show through getTopicList.
         */
        private List<TopicListBean> topicList;

        public String getHost() {
            return host;
        }

        public List<TopicListBean> getTopicList() {
            return topicList;
        }

        public void setHost(String host) {
            this.host = host;
        }

        public void setTopicList(List<TopicListBean> topicList) {
            this.topicList = topicList;
        }

        /**
         * One entry of the topic list; its fields come in pairs for a first and a second side
         * (percent, count, view), plus shared timing fields and totals.
         */
        public static class TopicListBean {

            private String fmd_end_time;
            private String reduce_point;
            /**
             * The two percentages are separate ints, and nothing checks them against each other or
             * against total_join_count.
             */
            private int second_team_percent;
            private int first_team_percent;
            /**
             * Kept as an int, unlike the time fields, which are Strings and are not parsed
             * anywhere in this class.
             */
            private int is_end;
            private String start_time;
            private int total_join_count;
            private int count_down;
            private String first_view;
            /**
             * The per-side counts are Strings while total_join_count is an int, so adding the two
             * side counts to compare with the total needs a parse first, and Integer.parseInt
             * throws on non-numeric text.
             */
            private String first_team_count;
            private String end_time;
            private String title;
            private String open_reward_status;
            private String my_view;
            /**
             * The id is a String, so comparing two entries by id needs equals rather than ==.
             */
            private String id;
            private String second_team_count;
            private String second_view;
            private String pk_img;

            public String getFmd_end_time() {
                return fmd_end_time;
            }

            public String getReduce_point() {
                return reduce_point;
            }

            public int getSecond_team_percent() {
                return second_team_percent;
            }

            public int getFirst_team_percent() {
                return first_team_percent;
            }

            public int getIs_end() {
                return is_end;
            }

            public String getStart_time() {
                return start_time;
            }

            public int getTotal_join_count() {
                return total_join_count;
            }

            public int getCount_down() {
                return count_down;
            }

            public String getFirst_view() {
                return first_view;
            }

            public String getFirst_team_count() {
                return first_team_count;
            }

            public String getEnd_time() {
                return end_time;
            }

            public String getTitle() {
                return title;
            }

            public String getOpen_reward_status() {
                return open_reward_status;
            }

            public String getMy_view() {
                return my_view;
            }

            public String getId() {
                return id;
            }

            public String getSecond_team_count() {
                return second_team_count;
            }

            public String getSecond_view() {
                return second_view;
            }

            public String getPk_img() {
                return pk_img;
            }

            public void setFmd_end_time(String fmd_end_time) {
                this.fmd_end_time = fmd_end_time;
            }

            public void setReduce_point(String reduce_point) {
                this.reduce_point = reduce_point;
            }

            public void setSecond_team_percent(int second_team_percent) {
                this.second_team_percent = second_team_percent;
            }

            public void setFirst_team_percent(int first_team_percent) {
                this.first_team_percent = first_team_percent;
            }

            public void setIs_end(int is_end) {
                this.is_end = is_end;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }

            public void setTotal_join_count(int total_join_count) {
                this.total_join_count = total_join_count;
            }

            public void setCount_down(int count_down) {
                this.count_down = count_down;
            }

            public void setFirst_view(String first_view) {
                this.first_view = first_view;
            }

            public void setFirst_team_count(String first_team_count) {
                this.first_team_count = first_team_count;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setOpen_reward_status(String open_reward_status) {
                this.open_reward_status = open_reward_status;
            }

            public void setMy_view(String my_view) {
                this.my_view = my_view;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSecond_team_count(String second_team_count) {
                this.second_team_count = second_team_count;
            }

            public void setSecond_view(String second_view) {
                this.second_view = second_view;
            }

            public void setPk_img(String pk_img) {
                this.pk_img = pk_img;
            }
        }
    }
}
