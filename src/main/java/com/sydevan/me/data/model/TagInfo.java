/*
 * Two int ids that can be passed between screens as a Parcelable; writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.sydevan.me.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A promotion tag of a cart line: the bundle step and option it selects.
 */
public class TagInfo implements Parcelable {
    private int stepId;
    private int optionId;

    /**
     * Used by code that builds a tag and then sets its ids; both ids start at 0.
     */
    public TagInfo() {
    }

    /**
     * Reads stepId first and then optionId, mirroring writeToParcel; changing the order on only
     * one side swaps the two ids.
     */
    protected TagInfo(Parcel in) {
        stepId = in.readInt();
        optionId = in.readInt();
    }

    public static final Creator<TagInfo> CREATOR = new Creator<TagInfo>() {
        @Override
        public TagInfo createFromParcel(Parcel in) {
            return new TagInfo(in);
        }

        @Override
        public TagInfo[] newArray(int size) {
            return new TagInfo[size];
        }
    };

    public int getStepId() {
        return stepId;
    }

    public void setStepId(int stepId) {
        this.stepId = stepId;
    }

    public int getOptionId() {
        return optionId;
    }

    public void setOptionId(int optionId) {
        this.optionId = optionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(stepId);
        dest.writeInt(optionId);
    }
}
