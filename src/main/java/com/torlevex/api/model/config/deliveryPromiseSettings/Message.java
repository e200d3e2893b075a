/*
 * Holds an English and an Arabic string with getters and setters, and parcels them in en-then-ar
 * order. The Parcel constructor reads them back in that order, so both sides must change together.
 * The class shares its simple name with storeclose.Message, so code that uses both must refer to
 * them by full package name.
 */
package com.torlevex.api.model.config.deliveryPromiseSettings;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A text in English and Arabic.
 */
public class Message implements Parcelable {
    private String en;
    private String ar;

    /**
     * The no-argument constructor leaves both texts null.
     */
    public Message() {
    }

    protected Message(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public String getEn() {
        return en;
    }

    public void setEn(String en) {
        this.en = en;
    }

    public String getAr() {
        return ar;
    }

    public void setAr(String ar) {
        this.ar = ar;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }
}
