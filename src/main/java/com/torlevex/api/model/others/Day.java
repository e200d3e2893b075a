/*
 * Holds the start and end of one slot as two strings and can be passed between Android components
 * as a Parcelable, writing and reading from before to.
 */
package com.torlevex.api.model.others;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An opening slot of a day, as "H:m:s" times.
 */
public class Day implements Parcelable {
    /**
     * Both values stay strings, with no parsing or range check here, so a malformed time or a slot
     * crossing midnight passes through unchanged.
     */
    private String from;
    private String to;

    public Day() {
    }

    protected Day(Parcel in) {
        from = in.readString();
        to = in.readString();
    }

    public static final Creator<Day> CREATOR = new Creator<Day>() {
        @Override
        public Day createFromParcel(Parcel in) {
            return new Day(in);
        }

        @Override
        public Day[] newArray(int size) {
            return new Day[size];
        }
    };

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
    }
}
