package com.pelberen.model;

public class CategoryTypeData {
    public static class DataEntity {
        private int id;

        public int getId() {
            return id;
        }
    }
}
