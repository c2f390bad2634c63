/*
 * Keeps a fixed place record of name, address and text coordinates. The constructor order is name,
 * address, lat, lon, all Strings, so a swapped pair compiles unnoticed.
 */
package com.pelberen.model.lebao;

public class LebaoAddressData {
    private String address;
    private String lat;
    private String lon;
    private String name;

    public LebaoAddressData(String name, String address, String lat, String lon) {
        this.name = name;
        this.address = address;
        this.lat = lat;
        this.lon = lon;
    }

    public String getAddress() {
        return address;
    }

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
