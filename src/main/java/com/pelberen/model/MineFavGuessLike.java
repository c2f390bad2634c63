/*
 * Binds a response whose data array lists entries with fav_num, hot_image, name and pro_num
 * strings; only getters exist, so values come from reflection-based binding and a missing key
 * leaves null.
 */
package com.pelberen.model;

import java.util.List;

public class MineFavGuessLike {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String fav_num;
        private String hot_image;
        private String name;
        private String pro_num;

        public String getFav_num() {
            return fav_num;
        }

        public String getHot_image() {
            return hot_image;
        }

        public String getName() {
            return name;
        }

        public String getPro_num() {
            return pro_num;
        }
    }
}
