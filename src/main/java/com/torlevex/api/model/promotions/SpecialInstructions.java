package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Special instructions of a deal.
 */
public class SpecialInstructions implements Parcelable {
    public SpecialInstructions() {
    }

    protected SpecialInstructions(Parcel in) {
    }

    public static final Creator<SpecialInstructions> CREATOR = new Creator<SpecialInstructions>() {
        @Override
        public SpecialInstructions createFromParcel(Parcel in) {
            return new SpecialInstructions(in);
        }

        @Override
        public SpecialInstructions[] newArray(int size) {
            return new SpecialInstructions[size];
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
