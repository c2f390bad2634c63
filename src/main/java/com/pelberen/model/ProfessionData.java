package com.pelberen.model;

public class ProfessionData {
    private String data;

    public String getData() {
        return data;
    }

    public static class DataEntity {
        private String name;
        private String num;

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }
    }
}
