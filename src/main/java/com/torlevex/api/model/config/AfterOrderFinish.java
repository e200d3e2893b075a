package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text shown on the thank-you page once the order is finished.
 */
public class AfterOrderFinish implements Parcelable {
    public AfterOrderFinish() {
    }

    protected AfterOrderFinish(Parcel in) {
    }

    public static final Creator<AfterOrderFinish> CREATOR = new Creator<AfterOrderFinish>() {
        @Override
        public AfterOrderFinish createFromParcel(Parcel in) {
            return new AfterOrderFinish(in);
        }

        @Override
        public AfterOrderFinish[] newArray(int size) {
            return new AfterOrderFinish[size];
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
