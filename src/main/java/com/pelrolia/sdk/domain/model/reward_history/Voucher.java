/*
 * Coupon from the loyalty programme with its identifiers, a used flag and the Reward it came from.
 * writeToParcel and the Parcel constructor use the same order: five strings, the used flag as one
 * byte, then the nested Reward, which writes itself in its own format. Every field has a setter,
 * so the object can be built up field by field.
 */
package com.pelrolia.sdk.domain.model.reward_history;

import android.os.Parcel;
import android.os.Parcelable;
import com.pelrolia.sdk.domain.model.reward_offer.Reward;

/**
 * A coupon the user got from the loyalty programme.
 */
public class Voucher implements Parcelable {
    private String couponId;
    private String couponCode;
    private String orderId;
    private String country;
    private String actionType;
    /**
     * Primitive, so it defaults to false when the data omits it.
     */
    private boolean isVoucherUsed;
    private Reward rewardInfo;

    public Voucher() {
    }

    protected Voucher(Parcel in) {
        couponId = in.readString();
        couponCode = in.readString();
        orderId = in.readString();
        country = in.readString();
        actionType = in.readString();
        // writeToParcel stores 1 for true and 0 for false. Any non-zero byte reads back as true.
        isVoucherUsed = in.readByte() != 0;
        // readValue recreates the nested Reward through its CREATOR using this class loader, and
        // gives null if null was written.
        rewardInfo = (Reward) in.readValue(Voucher.class.getClassLoader());
    }

    public static final Creator<Voucher> CREATOR = new Creator<Voucher>() {
        @Override
        public Voucher createFromParcel(Parcel in) {
            return new Voucher(in);
        }

        @Override
        public Voucher[] newArray(int size) {
            return new Voucher[size];
        }
    };

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public boolean isVoucherUsed() {
        return isVoucherUsed;
    }

    public void setVoucherUsed(boolean isVoucherUsed) {
        this.isVoucherUsed = isVoucherUsed;
    }

    public Reward getRewardInfo() {
        return rewardInfo;
    }

    public void setRewardInfo(Reward rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponId);
        dest.writeString(couponCode);
        dest.writeString(orderId);
        dest.writeString(country);
        dest.writeString(actionType);
        // Written as a byte because Parcel.writeBoolean exists only from Android API 29.
        dest.writeByte((byte) (isVoucherUsed ? 1 : 0));
        // Writes the Reward with a type marker, so the read side can rebuild it or get null back.
        dest.writeValue(rewardInfo);
    }
}
