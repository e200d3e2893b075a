/*
 * Point figures of a member, parcelled on their own or nested inside LoyaltyMemberDetailModel, and
 * also carried by LoyaltyRewardsHistoryResponse. The numbers are boxed, so a missing value stays
 * null instead of turning into 0. writeToParcel writes the three numbers with writeValue and then
 * the three strings, and the Parcel constructor must read them in that same order. Every field has
 * a setter, so callers can adjust the figures after parsing.
 */
package com.pelrolia.sdk.domain.model.member.response.member;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The member's point balance and the points about to expire, with the last point activity.
 */
public class PointMetrics implements Parcelable {
    /**
     * A null balance here is distinct from a balance of 0. Unboxing it, for example in
     * pointBalance >= 100, throws a NullPointerException when it is null.
     */
    private Integer pointBalance;
    private Integer expiringPoints;
    /**
     * A Long whose unit is not set by this class.
     */
    private Long expiringAfter;
    private String actionType;
    private String couponId;
    private String orderId;

    public PointMetrics() {
    }

    protected PointMetrics(Parcel in) {
        // The casts keep nulls, because readValue returns null for a value written as null.
        pointBalance = (Integer) in.readValue(PointMetrics.class.getClassLoader());
        expiringPoints = (Integer) in.readValue(PointMetrics.class.getClassLoader());
        expiringAfter = (Long) in.readValue(PointMetrics.class.getClassLoader());
        actionType = in.readString();
        couponId = in.readString();
        orderId = in.readString();
    }

    public static final Creator<PointMetrics> CREATOR = new Creator<PointMetrics>() {
        @Override
        public PointMetrics createFromParcel(Parcel in) {
            return new PointMetrics(in);
        }

        @Override
        public PointMetrics[] newArray(int size) {
            return new PointMetrics[size];
        }
    };

    public Integer getPointBalance() {
        return pointBalance;
    }

    public void setPointBalance(Integer pointBalance) {
        this.pointBalance = pointBalance;
    }

    public Integer getExpiringPoints() {
        return expiringPoints;
    }

    public void setExpiringPoints(Integer expiringPoints) {
        this.expiringPoints = expiringPoints;
    }

    public Long getExpiringAfter() {
        return expiringAfter;
    }

    public void setExpiringAfter(Long expiringAfter) {
        this.expiringAfter = expiringAfter;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue instead of writeInt. writeInt would unbox pointBalance and throw on null,
        // while writeValue carries null through.
        dest.writeValue(pointBalance);
        dest.writeValue(expiringPoints);
        dest.writeValue(expiringAfter);
        dest.writeString(actionType);
        dest.writeString(couponId);
        dest.writeString(orderId);
    }
}
