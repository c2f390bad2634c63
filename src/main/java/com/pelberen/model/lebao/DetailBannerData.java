/*
 * Wraps one transit_link string, fixed at construction since there is no setter.
 */
package com.pelberen.model.lebao;

public class DetailBannerData {
    private String transit_link;

    public DetailBannerData(String transit_link) {
        this.transit_link = transit_link;
    }

    public String getTransit_link() {
        return transit_link;
    }
}
