package com.galdevo.richinmed.entity.js;

import java.io.Serializable;

/**
 * The place a page asks to show: Serializable so it can travel to MapActivity.
 */
public class MapEntity implements Serializable {

    private String name;
    private String address;
    private double latitude;
    private double longitude;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
