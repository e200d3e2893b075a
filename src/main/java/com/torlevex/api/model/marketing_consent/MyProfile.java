/*
 * Parcelable holder of a single visible flag, written and read back as one byte. The Parcel
 * constructor and writeToParcel must match in order and width, so any new field must be added to
 * both.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Consent settings of the profile screen.
 */
public class MyProfile implements Parcelable {
    private boolean visible;

    public MyProfile() {
    }

    protected MyProfile(Parcel in) {
        // Any nonzero byte reads as true, although writeToParcel only ever writes 1 or 0.
        visible = in.readByte() != 0;
    }

    public static final Creator<MyProfile> CREATOR = new Creator<MyProfile>() {
        @Override
        public MyProfile createFromParcel(Parcel in) {
            return new MyProfile(in);
        }

        @Override
        public MyProfile[] newArray(int size) {
            return new MyProfile[size];
        }
    };

    public boolean getVisible() {
       return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (visible ? 1 : 0));
    }
}
