/*
 * A Parcelable with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcel round trip gives a fresh, empty DialogBox.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Consent settings of the consent dialog.
 */
public class DialogBox implements Parcelable {
    public DialogBox() {
    }

    protected DialogBox(Parcel in) {
    }

    /**
     * Android looks up CREATOR by name to rebuild parcels, so it must stay public static final.
     */
    public static final Creator<DialogBox> CREATOR = new Creator<DialogBox>() {
        @Override
        public DialogBox createFromParcel(Parcel in) {
            return new DialogBox(in);
        }

        @Override
        public DialogBox[] newArray(int size) {
            return new DialogBox[size];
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
