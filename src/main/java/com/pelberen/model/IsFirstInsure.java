/*
 * Binds a JSON payload whose data array holds person records with name, paper_num, sex, tel and
 * email as strings; with only getters, values arrive through reflection-based binding and any
 * absent key stays null.
 */
package com.pelberen.model;

import java.util.List;

public class IsFirstInsure {
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String paper_num;
        private String sex;
        private String tel;
        private String email;

        public String getName() {
            return name;
        }

        public String getPaper_num() {
            return paper_num;
        }

        public String getSex() {
            return sex;
        }

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }
    }
}
