package com.pelberen.model.lebao;

public class MineTab {
    private String fragments;
    private String fragments2;
    private String fragments3;
    private String title;

    public String getFragments() {
        return fragments;
    }

    public String getFragments2() {
        return fragments2;
    }

    public String getFragments3() {
        return fragments3;
    }

    public String getTitle() {
        return title;
    }
}
