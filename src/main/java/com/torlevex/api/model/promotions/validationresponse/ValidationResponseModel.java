/*
 * Gson target for a coupon validation reply: validate says whether the coupon passed, promo maps
 * into a Deal, and couponErrRsn carries an integer reason code.
 */
package com.torlevex.api.model.promotions.validationresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.torlevex.api.model.promotions.Deal;

public class ValidationResponseModel {

    @SerializedName("validate")
    @Expose
    private boolean validate;
    @SerializedName("promo")
    @Expose
    private Deal deal;
    /**
     * This is a primitive int, so a reply without couponErrRsn leaves it at 0, just as a missing
     * validate leaves false.
     */
    @SerializedName("couponErrRsn")
    @Expose
    private int couponErrRsn;

    public int getCouponErrRsn() {
        return couponErrRsn;
    }

    public Deal getDeal() {
        return deal;
    }

    public boolean isValidate() {
        return validate;
    }

    public void setCouponErrRsn(int couponErrRsn) {
        this.couponErrRsn = couponErrRsn;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public void setValidate(boolean validate) {
        this.validate = validate;
    }
}
