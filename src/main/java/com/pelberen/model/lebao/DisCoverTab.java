package com.pelberen.model.lebao;

public class DisCoverTab {
    private String fragments;
    private String title;

    public String getFragments() {
        return fragments;
    }

    public String getTitle() {
        return title;
    }
}
