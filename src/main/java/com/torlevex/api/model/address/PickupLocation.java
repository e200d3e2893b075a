/*
 * Groups one city's pickup stores with its id and two name strings, and is Parcelable so it can
 * pass between Android components. writeToParcel and the Parcel constructor handle cityId,
 * cityName, cityNameAr and stores in that order, and any change must keep both sides matched.
 * getLocalizedName returns cityName in every language, and cityNameAr is only exposed by its
 * getter.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.ArrayList;

/**
 * A city with the stores that serve pickup in it; the list is fetched per language.
 */
public class PickupLocation implements Parcelable {
    private int cityId;
    private String cityName;
    private String cityNameAr;
    private ArrayList<Store> stores;

    public PickupLocation() {
    }

    protected PickupLocation(Parcel in) {
        cityId = in.readInt();
        cityName = in.readString();
        cityNameAr = in.readString();
        // readValue returns Object, so this cast is unchecked. It holds because writeValue stores
        // the list as a list value, and each Store in it is written as a Parcelable with its class
        // name. The class loader lets Parcel find Store.CREATOR. A null list reads back as null.
        stores = (ArrayList<Store>) in.readValue(PickupLocation.class.getClassLoader());
    }

    public static final Creator<PickupLocation> CREATOR = new Creator<PickupLocation>() {
        @Override
        public PickupLocation createFromParcel(Parcel in) {
            return new PickupLocation(in);
        }

        @Override
        public PickupLocation[] newArray(int size) {
            return new PickupLocation[size];
        }
    };

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNameAr() {
        return cityNameAr;
    }

    public ArrayList<Store> getStores() {
        return stores;
    }

    public void setStores(ArrayList<Store> stores) {
        this.stores = stores;
    }

    public String getLocalizedName() {
       return cityName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(cityId);
        dest.writeString(cityName);
        dest.writeString(cityNameAr);
        dest.writeValue(stores);
    }
}
