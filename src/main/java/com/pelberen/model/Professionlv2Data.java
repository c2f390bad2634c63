package com.pelberen.model;

public class Professionlv2Data {
    private boolean expanded;
    private String name;
    private int size;

    public boolean isExpanded() {
        return expanded;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }
}
