package com.pelberen.model;

public class Professionlv1Data {
    private String name;

    public String getName() {
        return name;
    }
}
