/*
 * Holds a code, a msg and a list of DataEntity pairs, each an int id and a relation string.
 */
package com.pelberen.model;

import java.util.List;

public class DetailInsuredRelation {
    private int code;
    private List<DataEntity> data;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public static class DataEntity {
        private int id;
        private String relation;

        public int getId() {
            return id;
        }

        public String getRelation() {
            return relation;
        }

        /**
         * relation is the only field with a setter, so a caller can relabel an entry while its id
         * stays fixed.
         */
        public void setRelation(String relation) {
            this.relation = relation;
        }
    }
}
