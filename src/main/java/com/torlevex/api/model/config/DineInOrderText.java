package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Preparation text shown on the thank-you page of a dine-in order.
 */
public class DineInOrderText implements Parcelable {
    public DineInOrderText() {
    }

    protected DineInOrderText(Parcel in) {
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
    }
}
