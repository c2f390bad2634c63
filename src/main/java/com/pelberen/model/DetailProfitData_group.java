/*
 * Holds a list of named groups; each DataEntity carries a name and a detail list of Profit
 * name/money pairs, so callers iterate the groups and then each detail list.
 */
package com.pelberen.model;

import java.util.List;

public class DetailProfitData_group {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private List<DataEntity.Profit> detail;
        private String name;

        public List<DataEntity.Profit> getDetail() {
            return detail;
        }

        public String getName() {
            return name;
        }

        /**
         * Profit implements Serializable and holds only Strings, so a single entry can go through
         * Java serialization even though DataEntity does not.
         */
        public static class Profit implements java.io.Serializable {
            private String name;
            private String money;

            public String getName() {
                return name;
            }

            public String getMoney() {
                return money;
            }
        }
    }
}
