/*
 * Holds a title and a list of related orders, each with money, ids and product name. The select
 * flag is the only field with a setter, so callers can toggle selection on the shared objects.
 */
package com.pelberen.model;

import java.util.List;

public class PolicyListData {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity {
        private List<DataEntity.RelationOrderEntity> relation_order;
        private String title;

        public List<DataEntity.RelationOrderEntity> getRelation_order() {
            return relation_order;
        }

        public String getTitle() {
            return title;
        }

        public static class RelationOrderEntity {
            /**
             * The money is a String, so totalling selected orders requires parsing each value.
             */
            private String money;
            private String num_id;
            private String pro_name;
            private String pro_num;
            /**
             * Defaults to false. setSelect changes this object itself, so every holder of the same
             * list sees the change.
             */
            private boolean select;

            public String getMoney() {
                return money;
            }

            public String getNum_id() {
                return num_id;
            }

            public String getPro_name() {
                return pro_name;
            }

            public String getPro_num() {
                return pro_num;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
