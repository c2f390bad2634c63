package com.pelberen.model.lebao;

public class LebaoAddressData {
    private String lat;
    private String lon;
    private String name;

    public String getLat() {
        return lat;
    }

    public String getLon() {
        return lon;
    }

    public String getName() {
        return name;
    }
}
