package com.pelberen.model.lebao;

public class HomeTab {
    private String fragments;
    private String fragments2;

    public String getFragments() {
        return fragments;
    }

    public String getFragments2() {
        return fragments2;
    }
}
