/*
 * Holds a city-list reply: an integer status plus CityInfo entries. Each entry has an id, a name,
 * a have_children int, and an isCheck flag for selection state.
 */
package com.pelberen.model;

import java.util.List;

/**
 * 功能：选择城市传递的信息类
 */

public class CictySelectBeans {

    private int status;
    private List<CityInfo> data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public List<CityInfo> getData() {
        return data;
    }

    public void setData(List<CityInfo> data) {
        this.data = data;
    }

    /**
     * CityInfo is a non-static inner class, so each instance belongs to an enclosing
     * CictySelectBeans. Code outside the outer class must create one with outer.new CityInfo().
     */
    public class CityInfo{

        private String id;
        private String name;
        private int have_children;
        /**
         * Defaults to false for every new entry; setCheck and isCheck() are its only accessors.
         */
        private boolean isCheck;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHave_children() {
            return have_children;
        }

        public void setHave_children(int have_children) {
            this.have_children = have_children;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }


}
