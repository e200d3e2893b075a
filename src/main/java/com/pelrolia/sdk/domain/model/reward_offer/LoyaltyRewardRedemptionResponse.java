package com.pelrolia.sdk.domain.model.reward_offer;


/**
 * Answer of a reward redemption: the coupon it gave.
 */
public class LoyaltyRewardRedemptionResponse {
    private String couponCode;

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }
}
