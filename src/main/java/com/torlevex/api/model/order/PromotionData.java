/*
 * Holds a coupon code, coupon id and noonPayPromoid for an order. Gson fills them from JSON
 * through the @SerializedName keys, and the class is a Parcelable so it can be passed between
 * Android components. writeToParcel writes the three strings, and the Parcel constructor reads
 * them back in the same order, so the two must always be changed together.
 */
package com.torlevex.api.model.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class PromotionData implements Parcelable {

    @SerializedName("couponCode")
    private String couponCode;
    @SerializedName("couponId")
    private String couponId;
    @SerializedName("noonPayPromoid")
    private String noonPayPromoid;

    /**
     * Reads the fields in exactly the order writeToParcel wrote them: couponCode, couponId, then
     * noonPayPromoid. A null string that was written comes back as null.
     */
    public PromotionData(Parcel in) {
        couponCode = in.readString();
        couponId = in.readString();
        noonPayPromoid = in.readString();
    }

    public static final Creator<PromotionData> CREATOR = new Creator<PromotionData>() {
        @Override
        public PromotionData createFromParcel(Parcel in) {
            return new PromotionData(in);
        }

        @Override
        public PromotionData[] newArray(int size) {
            return new PromotionData[size];
        }
    };

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getNoonPayPromoid() {
        return noonPayPromoid;
    }

    public void setNoonPayPromoid(String noonPayPromoid) {
        this.noonPayPromoid = noonPayPromoid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(couponCode);
        dest.writeString(couponId);
        dest.writeString(noonPayPromoid);
    }
}
