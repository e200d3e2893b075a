/*
 * Pairs two OrderStatusMap values, matched to the JSON keys tableService and selfService, and
 * carries them across Android Parcel boundaries. writeToParcel writes tableService and then
 * selfService, and the Parcel constructor reads them back in that same order, so the two methods
 * must change together. CREATOR is the object Android calls to rebuild instances from a Parcel.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Preparation text shown on the thank-you page of a dine-in order: one status map for orders
 * served at the table, one for self service.
 */
public class DineInOrderText implements Parcelable {
    @SerializedName("tableService")
    private OrderStatusMap tableService;
    @SerializedName("selfService")
    private OrderStatusMap selfService;

    public DineInOrderText() {
    }

    protected DineInOrderText(Parcel in) {
        // readParcelable uses the class loader of OrderStatusMap to locate that type's Creator. A
        // null value written by writeParcelable reads back as null.
        tableService = in.readParcelable(OrderStatusMap.class.getClassLoader());
        selfService = in.readParcelable(OrderStatusMap.class.getClassLoader());
    }

    public OrderStatusMap getTableService() {
        return tableService;
    }

    public OrderStatusMap getSelfService() {
        return selfService;
    }

    public static final Creator<DineInOrderText> CREATOR = new Creator<DineInOrderText>() {
        @Override
        public DineInOrderText createFromParcel(Parcel in) {
            return new DineInOrderText(in);
        }

        @Override
        public DineInOrderText[] newArray(int size) {
            return new DineInOrderText[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(tableService, flags);
        dest.writeParcelable(selfService, flags);
    }
}
