package com.torlevex.api.model.address;


/**
 * City and area of the store nearest to a point; 0 when none serves it.
 */
public class NearestStore {
    private int cityId;
    private int areaId;
    private int storeId;

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }
}
