/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so every instance round-trips as an empty object. Any field added must be written and
 * read in both places, in the same order.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Texts of the delivery promise.
 */
public class Messages implements Parcelable {
    public Messages() {
    }

    protected Messages(Parcel in) {
    }

    public static final Creator<Messages> CREATOR = new Creator<Messages>() {
        @Override
        public Messages createFromParcel(Parcel in) {
            return new Messages(in);
        }

        @Override
        public Messages[] newArray(int size) {
            return new Messages[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
