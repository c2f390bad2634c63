package com.pelberen.model.lebao;

public class DetailBannerData {
    private String transit_link;

    public String getTransit_link() {
        return transit_link;
    }
}
