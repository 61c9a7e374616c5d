/*
 * Write-only location record: latitude and longitude as doubles, plus address, province, city,
 * district and street strings, all filled through setters. It has no getters, so outside this
 * class only a tool that reads fields directly, such as a reflection-based serializer, can get the
 * values back.
 */
package com.galdevo.richinmed.entity.js;

public class LocationEntity {

    private double latitude;
    private double longitude;
    private String addr;
    private String province;
    private String city;
    private String district;
    private String street;

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }
}
