/*
 * Holds the list of filter groups, each with its options, and every option carries an int id.
 */
package com.pelberen.model;

import java.util.List;

public class ProductFilterData {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    /** One filter: the request key it fills, its name, and the options (ids) to choose from. */
    public static class DataEntity {
        private String key;
        private String name;
        private List<OptionEntity> option;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public List<OptionEntity> getOption() {
            return option;
        }

        public static class OptionEntity {
            /**
             * The id is an int, unlike the String ids elsewhere, and this matches the
             * List<Integer> values held by ProductFilterResultData.
             */
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}
