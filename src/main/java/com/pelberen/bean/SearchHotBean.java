/*
 * Holds the hot-search reply as nested objects filled through setters: a code and message, then
 * data with a list of id-name search terms.
 */
package com.pelberen.bean;

import java.util.List;

/**
 * Reply of GET top_search: {code, message, data: {list: [{id, name}]}}.
 */
public class SearchHotBean {
    /**
     * Boxed, so a missing code stays null. Comparing it with == against another Integer compares
     * references, not values.
     */
    private Integer code;
    private String message;
    private DataDTO data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataDTO getData() {
        return data;
    }

    public void setData(DataDTO data) {
        this.data = data;
    }

    public static class DataDTO {
        private List<ListDTO> list;

        public List<ListDTO> getList() {
            return list;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public static class ListDTO {
            /**
             * Each term's id is boxed too and may be null if the entry lacks it.
             */
            private Integer id;
            private String name;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
