/*
 * Request body for validating a coupon, which Gson serializes under the four @SerializedName keys.
 * The constructor sets all four fields at once, and the setters can replace any of them
 * afterwards.
 */
package com.torlevex.api.model.promotions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValidatePromotionRequest {

    @SerializedName("orderType")
    @Expose
    private String orderType;
    @SerializedName("addressType")
    @Expose
    private String addressType;
    @SerializedName("addressSubType")
    @Expose
    private String addressSubType;
    @SerializedName("couponCode")
    @Expose
    private String couponCode;

    /**
     * Arguments come in the same order as the field declarations, and any of them may be null
     * because nothing here checks them.
     */
    public ValidatePromotionRequest( String orderType,  String addressType, String addressSubType,String couponCode) {

        this.orderType = orderType;
        this.addressType = addressType;
        this.addressSubType = addressSubType;
        this.couponCode = couponCode;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getCouponCode() {
        return couponCode;
    }

    /**
     * Returns addressType, which Gson writes under the key addressType; there is no separate name
     * field behind this getter.
     */
    public String getName() {
        return addressType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setAddressSubType(String addressSubType) {
        this.addressSubType = addressSubType;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    /**
     * Overwrites addressType, the same field that getName reads.
     */
    public void setName(String addressType) {
        this.addressType = addressType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
