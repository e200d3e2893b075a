package com.pelrolia.sdk.domain.model.member.response.member;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A loyalty member and their points.
 */
public class LoyaltyMemberDetailModel implements Parcelable {
    private PointMetrics pointMetrics;

    public LoyaltyMemberDetailModel() {
    }

    protected LoyaltyMemberDetailModel(Parcel in) {
        pointMetrics = (PointMetrics) in.readValue(LoyaltyMemberDetailModel.class.getClassLoader());
    }

    public static final Creator<LoyaltyMemberDetailModel> CREATOR = new Creator<LoyaltyMemberDetailModel>() {
        @Override
        public LoyaltyMemberDetailModel createFromParcel(Parcel in) {
            return new LoyaltyMemberDetailModel(in);
        }

        @Override
        public LoyaltyMemberDetailModel[] newArray(int size) {
            return new LoyaltyMemberDetailModel[size];
        }
    };

    public PointMetrics getPointMetrics() {
        return pointMetrics;
    }

    public void setPointMetrics(PointMetrics pointMetrics) {
        this.pointMetrics = pointMetrics;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pointMetrics);
    }
}
