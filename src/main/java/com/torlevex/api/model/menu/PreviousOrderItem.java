/*
 * Carries the id and type of an earlier order's item between Android components; in this class it
 * is read-only, filled only by the parcel constructor, with no setters.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An item of an earlier order, shown in the order history.
 */
public class PreviousOrderItem implements Parcelable {
    /** The product ordered and the type it was ordered as. */
    private int itemId;
    private String typeId;

    public PreviousOrderItem() {
    }

    /**
     * Reads the int and then the string, the same order writeToParcel uses; swapping either side
     * breaks the other.
     */
    protected PreviousOrderItem(Parcel in) {
        itemId = in.readInt();
        typeId = in.readString();
    }

    public int getItemId() {
        return itemId;
    }

    public String getTypeId() {
        return typeId;
    }

    public static final Creator<PreviousOrderItem> CREATOR = new Creator<PreviousOrderItem>() {
        @Override
        public PreviousOrderItem createFromParcel(Parcel in) {
            return new PreviousOrderItem(in);
        }

        @Override
        public PreviousOrderItem[] newArray(int size) {
            return new PreviousOrderItem[size];
        }
    };

    /**
     * Returns 0 because nothing written is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(itemId);
        dest.writeString(typeId);
    }
}
