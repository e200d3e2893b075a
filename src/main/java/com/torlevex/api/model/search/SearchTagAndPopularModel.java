/*
 * Combines the tag list and the popular search list, which Gson reads from tagsData and
 * popularSearches, into one Parcelable. Each list is written as a typed list of TagDto or
 * PopularSearchDto items, tags first. Each list is then rebuilt with its type's CREATOR.
 */
package com.torlevex.api.model.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchTagAndPopularModel implements Parcelable {

    @SerializedName("tagsData")
    @Expose
    private List<TagDto> tagsData = null;
    @SerializedName("popularSearches")
    @Expose
    private List<PopularSearchDto> popularSearches = null;

    /**
     * createTypedArrayList must run in the same order as writeTypedList: tags, then popular
     * searches. A list that was null when written reads back as null, not as an empty list.
     */
    public SearchTagAndPopularModel(Parcel in) {
        tagsData = in.createTypedArrayList(TagDto.CREATOR);
        popularSearches = in.createTypedArrayList(PopularSearchDto.CREATOR);
    }

    public static final Creator<SearchTagAndPopularModel> CREATOR = new Creator<SearchTagAndPopularModel>() {
        @Override
        public SearchTagAndPopularModel createFromParcel(Parcel in) {
            return new SearchTagAndPopularModel(in);
        }

        @Override
        public SearchTagAndPopularModel[] newArray(int size) {
            return new SearchTagAndPopularModel[size];
        }
    };

    public List<PopularSearchDto> getPopularSearches() {
        return popularSearches;
    }

    public void setPopularSearches(List<PopularSearchDto> popularSearches) {
        this.popularSearches = popularSearches;
    }

    public List<TagDto> getTagsData() {
        return tagsData;
    }

    public void setTagsData(List<TagDto> tagsData) {
        this.tagsData = tagsData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(tagsData);
        dest.writeTypedList(popularSearches);
    }


}
