package com.pelberen.model;

public class Professionlv3Data {
    private String id;
    private String level;
    private String name;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }
}
