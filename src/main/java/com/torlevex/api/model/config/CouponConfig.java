/*
 * Holds the coupon pop-up texts for two screens as two CouponPopup values, each with a getter and
 * setter. CouponPopup has getters but no setters or constructor that takes values, so nothing in
 * this code assigns its six strings. Each getter returns null until a field is set from outside,
 * for example by reflective JSON parsing.
 */
package com.torlevex.api.model.config;


/**
 * Texts of the coupon success pop-ups on the home and cart screens.
 */
public class CouponConfig {
    private CouponPopup couponHome;
    private CouponPopup couponPopupCart;

    public CouponPopup getCouponHome() {
        return couponHome;
    }

    public void setCouponHome(CouponPopup couponHome) {
        this.couponHome = couponHome;
    }

    public CouponPopup getCouponPopupCart() {
        return couponPopupCart;
    }

    public void setCouponPopupCart(CouponPopup couponPopupCart) {
        this.couponPopupCart = couponPopupCart;
    }

    public static class CouponPopup {
       private String titleEn;
       private String titleAr;
       private String descriptionEn;
       private String descriptionAr;
       /**
        * The free-item description has no En/Ar pair, unlike the title and description above.
        */
       private String descriptionFreeItem;
       /**
        * A single string, with no language variant.
        */
       private String actionName;

       public String getTitleEn() {
           return titleEn;
       }

       public String getTitleAr() {
           return titleAr;
       }

       public String getDescriptionEn() {
           return descriptionEn;
       }

       public String getDescriptionAr() {
           return descriptionAr;
       }

       public String getDescriptionFreeItem() {
           return descriptionFreeItem;
       }

       public String getActionName() {
           return actionName;
       }
    }
}
