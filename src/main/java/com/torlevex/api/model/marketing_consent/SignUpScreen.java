/*
 * Parcelable that holds whether the sign-up consent shows, plus its Text. Fields are parcelled in
 * a fixed order, visible byte first and then text, and the Parcel constructor reads them back in
 * that same order.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Consent settings of the sign-up screen.
 */
public class SignUpScreen implements Parcelable {
    private boolean visible;
    private Text text;

    public SignUpScreen() {
    }

    protected SignUpScreen(Parcel in) {
        visible = in.readByte() != 0;
        // readValue needs a class loader that can find Text, whose class name writeValue recorded.
        // A null text round trips as null.
        text = (Text) in.readValue(SignUpScreen.class.getClassLoader());
    }

    public static final Creator<SignUpScreen> CREATOR = new Creator<SignUpScreen>() {
        @Override
        public SignUpScreen createFromParcel(Parcel in) {
            return new SignUpScreen(in);
        }

        @Override
        public SignUpScreen[] newArray(int size) {
            return new SignUpScreen[size];
        }
    };

    public Text getText() {
        return text;
    }

    public void setText(Text text) {
        this.text = text;
    }

    public boolean getVisible() {
       return visible;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor: byte first, then value.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeValue(text);
    }
}
