/*
 * Holds a list of DataEntity id/name pairs, both Strings, exposed by getters only, so each stays
 * null until filled from outside the class.
 */
package com.pelberen.model;

import java.util.List;

public class DetailNoticeTreatyData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
