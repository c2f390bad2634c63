/*
 * Write-only holder: it has setters for company and an apicarpackage list but no getters, so
 * values set here can only be read back through reflection.
 */
package com.pelberen.model;

import java.util.List;

public class CombineBean {
    private List<ApicarpackageEntity> apicarpackage;
    private String company;

    public void setApicarpackage(List<ApicarpackageEntity> apicarpackage) {
        this.apicarpackage = apicarpackage;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    /**
     * Every field, id and is_free included, is a string here, unlike the int fields of
     * CarQuoteData's CarpackageEntity.
     */
    public static class ApicarpackageEntity {
        private String bz;
        private String id;
        private String is_free;
        private String name;
        private String parent;

        public void setBz(String bz) {
            this.bz = bz;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_free(String is_free) {
            this.is_free = is_free;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setParent(String parent) {
            this.parent = parent;
        }
    }
}
