package com.torlevex.api.model.config;


/**
 * Reason codes of coupon errors that the app reacts to.
 */
public class CouponReasons {
    private Integer couponUsageExhaust;

    public Integer getCouponUsageExhaust() {
        return couponUsageExhaust;
    }

    public void setCouponUsageExhaust(Integer couponUsageExhaust) {
        this.couponUsageExhaust = couponUsageExhaust;
    }
}
