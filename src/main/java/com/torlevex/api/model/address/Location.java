/*
 * Holds store latitude and longitude as two doubles and is Parcelable, so a Store holding it can
 * pass between Android components. The Parcel constructor reads latitude and then longitude, the
 * order writeToParcel writes them. Swapping either side would quietly swap the coordinates. It is
 * a separate class from the geocoder Location that SavedAddress uses.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Store coordinates as the API sends them.
 */
public class Location implements Parcelable {
    private double latitude;
    private double longitude;

    /**
     * Leaves both coordinates at 0.0.
     */
    public Location() {
    }

    protected Location(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    public static final Creator<Location> CREATOR = new Creator<Location>() {
        @Override
        public Location createFromParcel(Parcel in) {
            return new Location(in);
        }

        @Override
        public Location[] newArray(int size) {
            return new Location[size];
        }
    };

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }
}
