package com.pelrolia.sdk.domain.model.reward_history;


/**
 * An entry of the loyalty history: points earned or redeemed, and the order or coupon involved.
 */
public class RewardHistory {
    private String actionType;
    private String couponId;
    private String couponCode;
    private String orderId;
    private String country;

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
}
