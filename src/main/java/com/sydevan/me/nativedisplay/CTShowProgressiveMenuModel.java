/*
 * Gson-mapped and Parcelable model for a progressive menu native display entry, carrying one
 * userQualified flag. The flag travels as a single byte, and no method changes it after
 * construction.
 */
package com.sydevan.me.nativedisplay;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.nativeDisplay.ICTNativeModel;

public class CTShowProgressiveMenuModel implements ICTNativeModel, Parcelable {


    @SerializedName("userQualified")
    @Expose
    private boolean userQualified;

    public CTShowProgressiveMenuModel(Parcel in) {
        // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
        userQualified = in.readByte() != 0;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public final boolean isUserQualified() {
        return userQualified;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (userQualified ? 1 : 0));
    }

    /**
     * Declared last but still satisfies the Parcelable requirement for a public static CREATOR
     * field.
     */
    public static final Creator<CTShowProgressiveMenuModel> CREATOR = new Creator<CTShowProgressiveMenuModel>() {
        @Override
        public CTShowProgressiveMenuModel createFromParcel(Parcel in) {
            return new CTShowProgressiveMenuModel(in);
        }

        @Override
        public CTShowProgressiveMenuModel[] newArray(int size) {
            return new CTShowProgressiveMenuModel[size];
        }
    };
}
