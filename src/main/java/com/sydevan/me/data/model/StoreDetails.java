/*
 * Plain holder of one store's details as public fields, with no methods, annotations or
 * validation. Names such as name_en and active_status are kept as they stand because any
 * name-based mapping matches on them.
 */
package com.sydevan.me.data.model;

import android.location.Location;

import java.util.Map;

public class StoreDetails {

    public int id;
    public int sdmStoreId;
    public int storeId;
    public String storeIdAs;
    public String sdmStoreNo;
    public String enterpriseUnit;
    public String storeGroup;
    public String name_en;
    public String name_ar;
    public String address_en;
    public String address_ar;
    public String phone1;
    public String phone2;
    public String email;
    public String description;
    /**
     * Untyped nested structures: values come back as Object and must be cast by the reader.
     */
    public Map<String, Object> geoFence;
    public Map<String, Object> geoFenceCircle;
    public String clusterId;
    public int cityId;
    public int streetId;
    /**
     * An Android Location object rather than separate coordinate fields.
     */
    public Location location;
    public int promiseTime;
    public int promTimDelElig;
    public int nonDelDisabled;
    public int active_status;
    public int active;
    public boolean loyaltyEnabled;
    public int menuId;
    public int webMenuId;
    public int menuTempId;
    /**
     * Times are kept as raw strings, with no parsing or format check here.
     */
    public String startTime;
    public String endTime;
    public int nextday;
    public int countryId;
    public int typeId;
    public int mapId;
    public String version;
    public int provinceId;
    public String areaName;
    public int areaId;
    public int districtId;
    public boolean isOnline;
    public int kioskMenuId;
    public int kioskMenuTempId;
    public String kioskStartTime;
    public String kioskEndTime;
    public int kioskNextday;
}
