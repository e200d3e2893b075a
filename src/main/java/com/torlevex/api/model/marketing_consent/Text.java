/*
 * Holds one consent message in English and Arabic and picks one by language code. It is parcelled
 * as two strings, en first and then ar.
 */
package com.torlevex.api.model.marketing_consent;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A consent text in English and Arabic.
 */
public class Text implements Parcelable {
    private String en;
    private String ar;

    public Text() {
    }

    protected Text(Parcel in) {
        // Strings are read in the order writeToParcel writes them, en then ar, and a null string
        // round trips as null.
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<Text> CREATOR = new Creator<Text>() {
        @Override
        public Text createFromParcel(Parcel in) {
            return new Text(in);
        }

        @Override
        public Text[] newArray(int size) {
            return new Text[size];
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

    public String getLocalizeMessage(String language) {
       // The match on "Ar" ignores case, so "ar", "AR" and "Ar" all give ar. Null or any other
       // code, such as "en", gives en. A null ar is returned as is, with no fallback to en.
       return "Ar".equalsIgnoreCase(language) ? ar : en;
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
