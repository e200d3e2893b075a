/*
 * One popular search entry: an id string and a TagName text, mapped by Gson. It is a Parcelable so
 * lists of entries can travel inside SearchTagAndPopularModel, with the TagName nested as its own
 * Parcelable.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PopularSearchDto  implements Parcelable {

    @SerializedName("searchId")
    @Expose
    private String searchId;
    @SerializedName("searchText")
    @Expose
    private TagName searchText;

    public PopularSearchDto(String searchId, TagName searchText) {
        this.searchId = searchId;
        this.searchText = searchText;
    }

    /**
     * Reads searchId and then the nested TagName, matching writeToParcel. The TagName class loader
     * is passed so that readParcelable can locate the TagName CREATOR.
     */
    public PopularSearchDto(Parcel in) {
        searchId = in.readString();
        searchText = in.readParcelable(TagName.class.getClassLoader());
    }

    public static final Creator<PopularSearchDto> CREATOR = new Creator<PopularSearchDto>() {
        @Override
        public PopularSearchDto createFromParcel(Parcel in) {
            return new PopularSearchDto(in);
        }

        @Override
        public PopularSearchDto[] newArray(int size) {
            return new PopularSearchDto[size];
        }
    };

    public String getSearchId() {
        return searchId;
    }

    public void setSearchId(String searchId) {
        this.searchId = searchId;
    }

    public TagName getSearchText() {
        return searchText;
    }

    public void setSearchText(TagName searchText) {
        this.searchText = searchText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(searchId);
        // writeParcelable writes a null marker when searchText is null, so the reading side gets
        // null back.
        dest.writeParcelable(searchText, flags);
    }
}
