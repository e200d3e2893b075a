package com.torlevex.api.model;

import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.geocoder.Location;

/**
 * The order location the user chose, kept in preferences: an address for delivery (deliveryType 2
 * or 3) or a store for pickup, drive-thru or dine-in, with the time it was chosen.
 */
public class SavedAddress {
    private int deliveryType;
    private Address address;
    private Store store;
    private Location confirmedLocation;
    private long time;

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Location getConfirmedLocation() {
        return confirmedLocation;
    }

    public void setConfirmedLocation(Location confirmedLocation) {
        this.confirmedLocation = confirmedLocation;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
