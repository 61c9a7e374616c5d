/*
 * Only LocationClient fills these fields; the SDK's class also has public setters, and this stub
 * has none.
 */
package com.baidu.location;

/**
 * Stand-in for the location SDK (see README): a position with its address parts.
 */
public class BDLocation {

    double latitude;
    double longitude;
    String addrStr;
    String province;
    String city;
    String district;
    String street;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
