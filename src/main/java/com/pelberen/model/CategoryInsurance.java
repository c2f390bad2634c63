package com.pelberen.model;

public class CategoryInsurance {
    public static class DataEntity {
    }
}
