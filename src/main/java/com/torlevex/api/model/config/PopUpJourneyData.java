package com.torlevex.api.model.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Text of the pay-online pop-up for one order mode.
 */
public class PopUpJourneyData implements Parcelable {
    public PopUpJourneyData() {
    }

    protected PopUpJourneyData(Parcel in) {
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
    }
}
