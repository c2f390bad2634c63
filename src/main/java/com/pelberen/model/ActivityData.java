/*
 * Holder for an activity list, with a title and act_link per entry. Getters only and no setters,
 * so the fields can only be filled by reflection, as a JSON parser does; absent fields read null.
 */
package com.pelberen.model;

import java.util.List;

public class ActivityData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String title;
        private String act_link;

        public String getTitle() {
            return title;
        }

        public String getAct_link() {
            return act_link;
        }
    }
}
