/*
 * Carries one company record: an id, a name and a list of startup image strings, all read through
 * getters only, so each value stays null until filled from outside the class.
 */
package com.pelberen.model;

import java.util.List;

public class CompanyData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<String> app_startup_img;
        private String id;
        private String name;

        public List<String> getApp_startup_img() {
            return app_startup_img;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
