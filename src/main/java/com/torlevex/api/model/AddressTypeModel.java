/*
 * Holds an order mode, as an address type string and a sub-type string, together with a latitude
 * and longitude pair. The constructor needs all four values, and each setter can change one
 * afterwards. The coordinates are plain doubles with no range check. Because 0.0 is a possible
 * value, a zero coordinate cannot serve as a mark for "not set".
 */
package com.torlevex.api.model;


/**
 * The order mode and point a cart is validated for.
 */
public class AddressTypeModel {
    private String addressSubType;
    private String addressType;
    private double lat;
    private double lng;

    public AddressTypeModel(String addressSubType, String addressType, double lat, double lng) {
        this.addressSubType = addressSubType;
        this.addressType = addressType;
        this.lat = lat;
        this.lng = lng;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
