/*
 * Describes one restaurant: its ids, names and addresses in several forms, its city, area and
 * country ids, and its coordinates. It also holds the order modes offered now and for later,
 * opening times, status fields and UI state such as selection. The class is Parcelable:
 * writeToParcel writes every field in one fixed order, and the Parcel constructor reads them back
 * in that same order. getLocalizedName and getLocalizedAddress choose the Arabic or English text
 * on each call, using the app-wide CountryPrefManager.
 */
package com.torlevex.api.model.address;

import android.os.Parcel;
import android.os.Parcelable;
import com.sydevan.me.data.model.DineInTableNo;
import com.torlevex.preference.CountryPrefManager;

/**
 * A restaurant the user can pick up from, dine in at, drive through or be served at by car hop.
 */
public class Store implements Parcelable {
    /**
     * An int id, separate from the string id below. Nothing here keeps the two in step.
     */
    private int storeId;
    private String id;
    /**
     * name and storeName are plain strings. The localized getters read only the En and Ar fields
     * and never fall back to these.
     */
    private String name;
    private String storeName;
    private String nameEn;
    private String nameAr;
    private String address;
    private String addressEn;
    private String addressAr;
    private String storeAddress;
    private int cityId;
    private int areaId;
    private int countryId;
    private Location location;
    private Services services;
    /**
     * distance is kept as text and displacement as a double. They are set separately, and neither
     * is derived from the other here.
     */
    private String distance;
    private double displacement;
    /**
     * The status is an int plus a message string, and this class gives the number no meaning.
     */
    private int storeStatusType;
    private String storeStatusMessage;
    private int storePrepTimeBuff;
    private int promiseTime;
    private String phone1;
    private String phone2;
    /**
     * Opening and closing times are kept as unparsed strings, and nothing in this class compares
     * them.
     */
    private String startTime;
    private String endTime;
    private String addressType;
    private String addressSubType;
    private String deliveryInstructions;
    /**
     * Parcelled with writeValue, so the object must be a type Parcel can write, such as a
     * Parcelable or a Serializable. Otherwise writeToParcel throws a RuntimeException.
     */
    private DineInTableNo dineInTableNoObj;
    private boolean online;
    /**
     * active, online and activeStatus are stored independently, and none is derived from the
     * others.
     */
    private int active;
    /** 0 for a store the map lists; any other value keeps it off the map (filterStores). */
    private int activeStatus;
    /** 1 when the store closes after midnight, on the day after it opens. */
    private int nextday;
    /**
     * selected and currentOrderModeActive have setters and are parcelled like the data fields, so
     * a selection survives passing the Store to another component.
     */
    private boolean selected;
    private boolean currentOrderModeActive;
    /**
     * A public field with no accessor, read and written directly, yet still included in the
     * parcel.
     */
    public boolean isApproxDistanceShowing;
    /** Order modes for which the store takes orders for a later time; 1 means taken. */
    private Services advanceOrder;

    /**
     * Leaves objects null and numbers 0. Null-check location, services and advanceOrder before
     * use.
     */
    public Store() {
    }

    /**
     * Reads fields strictly in writeToParcel's order. Parcel stores no field names, so each read
     * must face the matching write.
     */
    protected Store(Parcel in) {
        storeId = in.readInt();
        id = in.readString();
        name = in.readString();
        storeName = in.readString();
        nameEn = in.readString();
        nameAr = in.readString();
        address = in.readString();
        addressEn = in.readString();
        addressAr = in.readString();
        storeAddress = in.readString();
        cityId = in.readInt();
        areaId = in.readInt();
        countryId = in.readInt();
        // readValue with Store's class loader rebuilds the nested Location and Services through
        // their CREATORs. Either comes back null if null was written.
        location = (Location) in.readValue(Store.class.getClassLoader());
        services = (Services) in.readValue(Store.class.getClassLoader());
        distance = in.readString();
        displacement = in.readDouble();
        storeStatusType = in.readInt();
        storeStatusMessage = in.readString();
        storePrepTimeBuff = in.readInt();
        promiseTime = in.readInt();
        phone1 = in.readString();
        phone2 = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        addressType = in.readString();
        addressSubType = in.readString();
        deliveryInstructions = in.readString();
        dineInTableNoObj = (DineInTableNo) in.readValue(Store.class.getClassLoader());
        // Each boolean travels as one byte. Any nonzero byte reads as true.
        online = in.readByte() != 0;
        active = in.readInt();
        selected = in.readByte() != 0;
        currentOrderModeActive = in.readByte() != 0;
        isApproxDistanceShowing = in.readByte() != 0;
        // activeStatus, nextday and advanceOrder are read after the UI flags, not beside the other
        // data fields, because writeToParcel writes them last.
        activeStatus = in.readInt();
        nextday = in.readInt();
        // A second Services object, independent of services; either one can be null.
        advanceOrder = (Services) in.readValue(Store.class.getClassLoader());
    }

    public static final Creator<Store> CREATOR = new Creator<Store>() {
        @Override
        public Store createFromParcel(Parcel in) {
            return new Store(in);
        }

        @Override
        public Store[] newArray(int size) {
            return new Store[size];
        }
    };

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }

    public String getNameAr() {
        return nameAr;
    }

    public void setNameAr(String nameAr) {
        this.nameAr = nameAr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressEn() {
        return addressEn;
    }

    public void setAddressEn(String addressEn) {
        this.addressEn = addressEn;
    }

    public String getAddressAr() {
        return addressAr;
    }

    public void setAddressAr(String addressAr) {
        this.addressAr = addressAr;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public void setStoreAddress(String storeAddress) {
        this.storeAddress = storeAddress;
    }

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

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public Services getServices() {
        return services;
    }

    /**
     * advanceOrder, activeStatus and nextday have getters but no setters here, so code holding a
     * Store cannot change them through this class.
     */
    public Services getAdvanceOrder() {
        return advanceOrder;
    }

    public void setServices(Services services) {
        this.services = services;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getDisplacement() {
        return displacement;
    }

    public void setDisplacement(double displacement) {
        this.displacement = displacement;
    }

    public int getStoreStatusType() {
        return storeStatusType;
    }

    public void setStoreStatusType(int storeStatusType) {
        this.storeStatusType = storeStatusType;
    }

    public String getStoreStatusMessage() {
        return storeStatusMessage;
    }

    public void setStoreStatusMessage(String storeStatusMessage) {
        this.storeStatusMessage = storeStatusMessage;
    }

    public int getStorePrepTimeBuff() {
        return storePrepTimeBuff;
    }

    public void setStorePrepTimeBuff(int storePrepTimeBuff) {
        this.storePrepTimeBuff = storePrepTimeBuff;
    }

    public int getPromiseTime() {
        return promiseTime;
    }

    public void setPromiseTime(int promiseTime) {
        this.promiseTime = promiseTime;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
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

    public String getAddressSubType() {
        return addressSubType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public String getDeliveryInstructions() {
        return deliveryInstructions;
    }

    public void setDeliveryInstructions(String deliveryInstructions) {
        this.deliveryInstructions = deliveryInstructions;
    }

    public DineInTableNo getDineInTableNoObj() {
        return dineInTableNoObj;
    }

    public void setDineInTableNoObj(DineInTableNo dineInTableNoObj) {
        this.dineInTableNoObj = dineInTableNoObj;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public int getActiveStatus() {
        return activeStatus;
    }

    public int getNextday() {
        return nextday;
    }

    public boolean isCurrentOrderModeActive() {
        return currentOrderModeActive;
    }

    public void setCurrentOrderModeActive(boolean currentOrderModeActive) {
        this.currentOrderModeActive = currentOrderModeActive;
    }

    public boolean isSelected() {
       return selected;
    }

    public void setSelected(boolean selected) {
       this.selected = selected;
    }

    /**
     * Reads the language from the CountryPrefManager singleton on every call, so the result
     * follows a language switch without rebuilding the Store. name and storeName are never
     * consulted. For example, in Arabic with nameAr null, the result is null even when nameEn is
     * set.
     */
    public String getLocalizedName() {
       return CountryPrefManager.Companion.getInstance().isArabic() ? nameAr : nameEn;
    }

    /**
     * Makes the same choice as getLocalizedName, between addressAr and addressEn; address and
     * storeAddress are not used.
     */
    public String getLocalizedAddress() {
       return CountryPrefManager.Companion.getInstance().isArabic() ? addressAr : addressEn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in the order the Parcel constructor reads. To add a field, write it and read it
        // at the same position on both sides.
        dest.writeInt(storeId);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(storeName);
        dest.writeString(nameEn);
        dest.writeString(nameAr);
        dest.writeString(address);
        dest.writeString(addressEn);
        dest.writeString(addressAr);
        dest.writeString(storeAddress);
        dest.writeInt(cityId);
        dest.writeInt(areaId);
        dest.writeInt(countryId);
        // writeValue records a type tag before each nested object, so a null location, services,
        // dineInTableNoObj or advanceOrder is written and read back as null.
        dest.writeValue(location);
        dest.writeValue(services);
        dest.writeString(distance);
        dest.writeDouble(displacement);
        dest.writeInt(storeStatusType);
        dest.writeString(storeStatusMessage);
        dest.writeInt(storePrepTimeBuff);
        dest.writeInt(promiseTime);
        dest.writeString(phone1);
        dest.writeString(phone2);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(addressType);
        dest.writeString(addressSubType);
        dest.writeString(deliveryInstructions);
        dest.writeValue(dineInTableNoObj);
        // true is written as 1 and false as 0.
        dest.writeByte((byte) (online ? 1 : 0));
        dest.writeInt(active);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (currentOrderModeActive ? 1 : 0));
        dest.writeByte((byte) (isApproxDistanceShowing ? 1 : 0));
        // Written after the UI flags; the constructor reads activeStatus, nextday and advanceOrder
        // at this same late position.
        dest.writeInt(activeStatus);
        dest.writeInt(nextday);
        dest.writeValue(advanceOrder);
    }
}
