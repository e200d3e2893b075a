/*
 * Holds one address with its store and menu ids, and passes it between screens as a Parcelable.
 * The Parcel constructor reads the fields in exactly the order that writeToParcel writes them, and
 * the stream carries no field names or version. Adding, removing or reordering a field therefore
 * means changing both methods together; otherwise every later field is read from the wrong bytes.
 * The getters and setters make no checks, and the String fields may be null.
 */
package com.torlevex.api.db.entity.address;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address or saved pickup store of the user, cached in t_address (savedAddressType 1 =
 * saved, 2 = recent).
 */
public class Address implements Parcelable {
    private String id;
    private String description;
    /**
     * Plain doubles default to 0.0 when unset, and 0.0 is a real coordinate, not a missing one.
     */
    private double lat;
    private double lng;
    private String flatNum;
    private String buildingName;
    private String tag;
    /**
     * Starts at 1, so a new Address counts as saved until it is set otherwise; the Parcel
     * constructor overwrites it with the written value.
     */
    private int savedAddressType = 1;
    /**
     * A long, written with writeLong and read with readLong, so it must keep the same type on both
     * sides.
     */
    private long updatedAt;
    private String country;
    private String addressId;
    private int menuId;
    private int menuTempId;
    private String addressSubType;
    private int storeId;
    private int areaId;
    private int cityId;
    private String howToReach;
    private String floorNum;
    private String compoundName;
    private String deliveryInstructions;
    private String streetName;
    private String villaName;
    private String startTime;
    private String endTime;
    private String addressType;
    /**
     * The last field in the parcel; a field added after it must also be read last.
     */
    private int moreListSize;

    public Address() {
    }

    /**
     * CREATOR calls this to rebuild an Address; savedAddressType, for example, is the 8th value
     * read and the 8th value written.
     */
    protected Address(Parcel in) {
        // readString returns null where writeString wrote null, so null Strings survive the round
        // trip.
        id = in.readString();
        description = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        flatNum = in.readString();
        buildingName = in.readString();
        tag = in.readString();
        // The first int in the stream; reading it as a String, or swapping it with updatedAt,
        // would shift every later field.
        savedAddressType = in.readInt();
        updatedAt = in.readLong();
        country = in.readString();
        addressId = in.readString();
        menuId = in.readInt();
        menuTempId = in.readInt();
        addressSubType = in.readString();
        storeId = in.readInt();
        areaId = in.readInt();
        cityId = in.readInt();
        howToReach = in.readString();
        floorNum = in.readString();
        compoundName = in.readString();
        deliveryInstructions = in.readString();
        streetName = in.readString();
        villaName = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        addressType = in.readString();
        moreListSize = in.readInt();
    }

    /**
     * Android finds this field by name through reflection when it unparcels, so it must stay
     * public, static and named CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            // An array of nulls of the requested size, which Parcel then fills.
            return new Address[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getFlatNum() {
        return flatNum;
    }

    public void setFlatNum(String flatNum) {
        this.flatNum = flatNum;
    }

    public String getBuildingName() {
        return buildingName;
    }

    public void setBuildingName(String buildingName) {
        this.buildingName = buildingName;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getSavedAddressType() {
        return savedAddressType;
    }

    /**
     * Takes any int without a check; values other than 1 and 2 are stored as given.
     */
    public void setSavedAddressType(int savedAddressType) {
        this.savedAddressType = savedAddressType;
    }

    public long getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(long updatedAt) {
        this.updatedAt = updatedAt;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public int getMenuId() {
        return menuId;
    }

    public void setMenuId(int menuId) {
        this.menuId = menuId;
    }

    public int getMenuTempId() {
        return menuTempId;
    }

    public void setMenuTempId(int menuTempId) {
        this.menuTempId = menuTempId;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public int getCityId() {
        return cityId;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public String getHowToReach() {
        return howToReach;
    }

    public void setHowToReach(String howToReach) {
        this.howToReach = howToReach;
    }

    public String getFloorNum() {
        return floorNum;
    }

    public void setFloorNum(String floorNum) {
        this.floorNum = floorNum;
    }

    public String getCompoundName() {
        return compoundName;
    }

    public void setCompoundName(String compoundName) {
        this.compoundName = compoundName;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getVillaName() {
        return villaName;
    }

    public void setVillaName(String villaName) {
        this.villaName = villaName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getAddressType() {
        return addressType;
    }

    public void setAddressType(String addressType) {
        this.addressType = addressType;
    }

    public int getMoreListSize() {
        return moreListSize;
    }

    public void setMoreListSize(int moreListSize) {
        this.moreListSize = moreListSize;
    }

    /**
     * 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; the order of the writes below is the format that the Parcel constructor
     * reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(description);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(flatNum);
        dest.writeString(buildingName);
        dest.writeString(tag);
        // The ints and the long are written as raw values, so they are never null; an unset one
        // arrives as 0.
        dest.writeInt(savedAddressType);
        dest.writeLong(updatedAt);
        dest.writeString(country);
        dest.writeString(addressId);
        dest.writeInt(menuId);
        dest.writeInt(menuTempId);
        dest.writeString(addressSubType);
        dest.writeInt(storeId);
        dest.writeInt(areaId);
        dest.writeInt(cityId);
        dest.writeString(howToReach);
        dest.writeString(floorNum);
        dest.writeString(compoundName);
        dest.writeString(deliveryInstructions);
        dest.writeString(streetName);
        dest.writeString(villaName);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(addressType);
        // The last value written; it must match the last readInt in the Parcel constructor.
        dest.writeInt(moreListSize);
    }
}
