/*
 * Holds one text in English and Arabic and carries it between Android components as a Parcelable.
 * getText turns a language code into a boolean that getLocalizedName uses to pick a field. The
 * parcel is written and read in the same order, English then Arabic.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A deal text in English and Arabic.
 */
public class LanguageWiseString implements Parcelable {
    private String en;
    private String ar;

    public LanguageWiseString() {
    }

    /**
     * Reads English first, then Arabic, matching writeToParcel. Swapping either side would swap
     * the two languages after a round trip.
     */
    protected LanguageWiseString(Parcel in) {
        en = in.readString();
        ar = in.readString();
    }

    public static final Creator<LanguageWiseString> CREATOR = new Creator<LanguageWiseString>() {
        @Override
        public LanguageWiseString createFromParcel(Parcel in) {
            return new LanguageWiseString(in);
        }

        @Override
        public LanguageWiseString[] newArray(int size) {
            return new LanguageWiseString[size];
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
     * true returns ar and false returns en. No fallback to the other language is made, so a null
     * field comes back as null.
     */
    public String getLocalizedName(boolean isArabic) {
        return isArabic ? ar : en;
    }

    /** The text in the given language ("ar" in any case gives Arabic, anything else English). */
    public String getText(String language) {
        // The literal is the receiver of equalsIgnoreCase, so a null language gives English
        // without a crash. For example, "AR" gives Arabic, while "ar-SA" gives English.
        return getLocalizedName("ar".equalsIgnoreCase(language));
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
