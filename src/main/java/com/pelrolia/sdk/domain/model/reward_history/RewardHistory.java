/*
 * One history entry read from JSON, where the key "type" fills action. getAction lowercases that
 * value, so comparisons only need the lowercase forms. The other getters return fields as stored.
 * The coupon, order, country and actionType fields have setters, so they can be filled in after
 * parsing.
 */
package com.pelrolia.sdk.domain.model.reward_history;

import com.google.gson.annotations.SerializedName;


/**
 * An entry of the loyalty history: points earned or redeemed, and the order or coupon involved.
 */
public class RewardHistory {
    /** "earn" or "burn" (any case): points added or spent. */
    @SerializedName("type")
    private String action;
    private String title;
    /**
     * Boxed, so null when the entry carries no points.
     */
    private Integer points;
    /**
     * A Long whose unit is not defined in this class.
     */
    private Long createdAt;
    private String actionType;
    private String couponId;
    private String couponCode;
    private String orderId;
    private String country;

    public String getAction() {
        // Locale.ROOT keeps the result independent of the device language, so "BURN" always
        // becomes "burn" and locale-specific rules such as Turkish dotless i never apply. A null
        // action stays null.
        return action == null ? null : action.toLowerCase(java.util.Locale.ROOT);
    }

    public String getTitle() {
        return title;
    }

    public Integer getPoints() {
        return points;
    }

    public Long getCreatedAt() {
        return createdAt;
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
