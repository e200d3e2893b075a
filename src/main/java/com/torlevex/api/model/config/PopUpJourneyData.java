/*
 * Four strings copied to and from an Android Parcel. The Parcel constructor reads heading,
 * description, primaryCta and secondaryCta in exactly the order writeToParcel writes them. Adding
 * or reordering a field on one side without the other would shift every later value into the wrong
 * field.
 */
package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text of the pay-online pop-up for one order mode.
 */
public class PopUpJourneyData implements Parcelable {
    /** The pop-up's title and text, and the labels of its two buttons (pay online, pay at the store). */
    private String heading;
    private String description;
    private String primaryCta;
    private String secondaryCta;

    public PopUpJourneyData() {
    }

    protected PopUpJourneyData(Parcel in) {
        heading = in.readString();
        description = in.readString();
        primaryCta = in.readString();
        secondaryCta = in.readString();
    }

    public String getHeading() {
        return heading;
    }

    public String getDescription() {
        return description;
    }

    public String getPrimaryCta() {
        return primaryCta;
    }

    public String getSecondaryCta() {
        return secondaryCta;
    }

    public static final Creator<PopUpJourneyData> CREATOR = new Creator<PopUpJourneyData>() {
        @Override
        public PopUpJourneyData createFromParcel(Parcel in) {
            return new PopUpJourneyData(in);
        }

        @Override
        public PopUpJourneyData[] newArray(int size) {
            return new PopUpJourneyData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. writeString accepts null, and
        // readString returns it as null.
        dest.writeString(heading);
        dest.writeString(description);
        dest.writeString(primaryCta);
        dest.writeString(secondaryCta);
    }
}
