/*
 * Holds the store id, area id, address type, subtype and name for saving a pickup store, fixed at
 * construction and exposed only through getters.
 */
package com.torlevex.api.model.address.requestmodel;


/**
 * Body that saves a pickup store as one of the user's addresses.
 */
public class StoreRegisterRequest {
    private int storeId;
    private String addressType;
    private String addressSubType;
    private int areaId;
    private String name;

    /**
     * No argument is validated: null strings stay null, and zero ids are stored as zero rather
     * than rejected.
     */
    public StoreRegisterRequest(int storeId, String addressType, String addressSubType, int areaId, String name) {
        this.storeId = storeId;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.areaId = areaId;
        this.name = name;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getAddressType() {
        return addressType;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public int getAreaId() {
        return areaId;
    }

    public String getName() {
        return name;
    }
}
