/*
 * Keeps a deal's instruction lines as one list per language and carries them through a Parcel.
 * getInstructions picks one list by language code. Both lists are written and read in the same
 * order, English first.
 */
package com.torlevex.api.model.promotions;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Special instructions of a deal.
 */
public class SpecialInstructions implements Parcelable {
    private java.util.List<String> en;
    private java.util.List<String> ar;

    public SpecialInstructions() {
    }

    /**
     * When writeStringList was given a null list, createStringArrayList gives back null, so either
     * field can still be null after unparcelling.
     */
    protected SpecialInstructions(Parcel in) {
        en = in.createStringArrayList();
        ar = in.createStringArrayList();
    }

    /** The instruction lines in the given language ("ar" in any case gives Arabic, anything else English). */
    public java.util.List<String> getInstructions(String language) {
        // A null language selects the English list. The field itself is returned, so changes the
        // caller makes to the list show up in this object.
        return "ar".equalsIgnoreCase(language) ? ar : en;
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
        dest.writeStringList(en);
        dest.writeStringList(ar);
    }
}
