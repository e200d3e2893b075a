/*
 * Holds a search tag's name in both languages and passes it through a Parcel. It has no language
 * chooser, unlike LanguageWiseString and EnArModel, so callers choose between getEn and getAr.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A search tag's name in English and Arabic.
 */
public class TagName implements Parcelable {
    private String en;
    private String ar;

    public TagName() {
    }

    /**
     * Reads English then Arabic, the order writeToParcel uses. Both sides must change together.
     */
    protected TagName(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<TagName> CREATOR = new Creator<TagName>() {
        @Override
        public TagName createFromParcel(Parcel in) {
            return new TagName(in);
        }

        @Override
        public TagName[] newArray(int size) {
            return new TagName[size];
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
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(en);
        dest.writeString(ar);
    }
}
