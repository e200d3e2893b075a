/*
 * Holds a latitude and longitude that Gson fills from the "lat" and "lng" keys. Either value stays
 * 0.0 when its key is absent, the same as a real zero.
 */
package com.torlevex.api.model.geocoder;

import com.google.gson.annotations.SerializedName;

/**
 * A point the user confirmed on the map.
 */
public class Location {
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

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
