/*
 * Holds one rider tracking text in English and Arabic and passes it between components as a
 * Parcelable. get picks one of the two by language code. The parcel keeps the field order English
 * then Arabic on both sides.
 */
package com.torlevex.api.model.riderTracking.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A rider tracking text in English and Arabic.
 */
public class EnArModel implements Parcelable {
    private String en;
    private String ar;

    public EnArModel() {
    }

    /**
     * Reads in the same order that writeToParcel writes. If the orders differ, the English and
     * Arabic values trade places.
     */
    protected EnArModel(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<EnArModel> CREATOR = new Creator<EnArModel>() {
        @Override
        public EnArModel createFromParcel(Parcel in) {
            return new EnArModel(in);
        }

        @Override
        public EnArModel[] newArray(int size) {
            return new EnArModel[size];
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

    /**
    * The Arabic text for "Ar" (any case), the English text otherwise.
    */
    public String get(String language) {
       // A null language gives English, because the literal is the receiver. "ar", "AR" and "Ar"
       // all give Arabic, while "ar-SA" gives English.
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
