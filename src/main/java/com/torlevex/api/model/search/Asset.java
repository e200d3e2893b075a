/*
 * Pair of image links for a tag, which Gson reads from the JSON keys default and selected. The
 * class is a Parcelable so it can be passed across Android components. TagDto.getImage picks
 * selectedLink or defaultLink depending on the tag's selected flag.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Asset implements Parcelable {

    @SerializedName("default")
    @Expose
    private String defaultLink;
    @SerializedName("selected")
    @Expose
    private String selectedLink;

    /**
     * Reads defaultLink and then selectedLink, the same order writeToParcel uses. Changing the
     * order on only one side would swap the two links after a round trip.
     */
    public Asset(Parcel in) {
        defaultLink = in.readString();
        selectedLink = in.readString();
    }

    public static final Creator<Asset> CREATOR = new Creator<Asset>() {
        @Override
        public Asset createFromParcel(Parcel in) {
            return new Asset(in);
        }

        @Override
        public Asset[] newArray(int size) {
            return new Asset[size];
        }
    };

    public String getDefaultLink() {
        return defaultLink;
    }

    public void setDefaultLink(String defaultLink) {
        this.defaultLink = defaultLink;
    }

    public String getSelectedLink() {
        return selectedLink;
    }

    public void setSelectedLink(String selectedLink) {
        this.selectedLink = selectedLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(defaultLink);
        dest.writeString(selectedLink);
    }
}
