/*
 * Holds the four text fields of one image and carries them between Android components as a
 * Parcelable; the parcel constructor and writeToParcel must keep the same field order.
 */
package com.torlevex.api.model.menu;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An image of a menu category or product: its address, alt text, size and kind.
 */
public class Asset implements Parcelable {
    private String src;
    private String alt;
    private String size;
    private String type;

    public Asset() {
    }

    public Asset(String src, String alt, String size, String type) {
        this.src = src;
        this.alt = alt;
        this.size = size;
        this.type = type;
    }

    /**
     * Reads back in exactly the order writeToParcel wrote (src, alt, size, type); adding or moving
     * a field on one side only would shift every later string.
     */
    protected Asset(Parcel in) {
        src = in.readString();
        alt = in.readString();
        size = in.readString();
        type = in.readString();
    }

    /**
     * Android uses this creator to rebuild an Asset from a parcel and to size arrays of them.
     */
    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getAlt() {
        return alt;
    }

    public void setAlt(String alt) {
        this.alt = alt;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(alt);
        dest.writeString(size);
        dest.writeString(type);
    }
}
