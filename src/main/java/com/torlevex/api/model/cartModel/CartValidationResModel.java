/*
 * Holds the validation answer for a cart: its id, hash and update time, the raw priced items, the
 * amount lines and VAT, several independent Deal slots, free items, coupon status fields, and
 * flags and details such as the review flag and a pop-up. There is no explicit constructor, so
 * every field starts at its Java default, null, 0 or false, until a setter or other code fills it.
 * Most fields have a getter and setter pair, but the last six, from addOns on, have getters only.
 */
package com.torlevex.api.model.cartModel;

import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.google.gson.JsonObject;
import com.torlevex.api.model.Amount;
import com.torlevex.api.model.promotions.Deal;
import java.util.List;

/**
 * Answer of the cart validation: the priced items, the bill, the coupon or deal applied and why
 * a coupon failed.
 */
public class CartValidationResModel {
    /**
     * cartId and hash have the same names as fields of CartValidateForCheckoutModel, the
     * place-order body.
     */
    private String cartId;
    private String hash;
    private String clusterId;
    private long cartUpdatedAt;
    /**
     * Items arrive as raw JsonObject entries, so callers read their keys directly instead of
     * getting a typed class from here.
     */
    private List<JsonObject> items;
    private List<Amount> amounts;
    private Amount vat;
    /**
     * The four Deal slots are separate fields; any of them may be null, and nothing here keeps
     * them consistent with one another.
     */
    private Deal deal;
    private Deal discountDeal;
    private Deal surpriseCoupon;
    private Deal parentPromo;
    private FreeItems freeItems;
    /**
     * couponApplied is a primitive that reads 0 when absent, while couponErrRsn is an Integer, so
     * a missing reason stays null rather than 0.
     */
    private int couponApplied;
    private Integer couponErrRsn;
    private String usedCouponCode;
    private int freeCategoryId;
    private boolean isFirestoreEnable;
    private boolean isProgressiveWidget;
    private List<ProductDbDto> addOns;
    private float balSurpriseAmt;
    private int makeMealStatus;
    private boolean isReviewCartEnable;
    private PopUpDetail popUpDetail;
    private int discounItemFailure;

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getHash() {
        return hash;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public String getClusterId() {
        return clusterId;
    }

    public void setClusterId(String clusterId) {
        this.clusterId = clusterId;
    }

    public long getCartUpdatedAt() {
        return cartUpdatedAt;
    }

    public void setCartUpdatedAt(long cartUpdatedAt) {
        this.cartUpdatedAt = cartUpdatedAt;
    }

    public List<JsonObject> getItems() {
        return items;
    }

    public void setItems(List<JsonObject> items) {
        this.items = items;
    }

    public List<Amount> getAmounts() {
        return amounts;
    }

    public void setAmounts(List<Amount> amounts) {
        this.amounts = amounts;
    }

    public Amount getVat() {
        return vat;
    }

    public void setVat(Amount vat) {
        this.vat = vat;
    }

    public Deal getDeal() {
        return deal;
    }

    public void setDeal(Deal deal) {
        this.deal = deal;
    }

    public Deal getDiscountDeal() {
        return discountDeal;
    }

    public void setDiscountDeal(Deal discountDeal) {
        this.discountDeal = discountDeal;
    }

    public Deal getSurpriseCoupon() {
        return surpriseCoupon;
    }

    public void setSurpriseCoupon(Deal surpriseCoupon) {
        this.surpriseCoupon = surpriseCoupon;
    }

    public Deal getParentPromo() {
        return parentPromo;
    }

    public void setParentPromo(Deal parentPromo) {
        this.parentPromo = parentPromo;
    }

    public FreeItems getFreeItems() {
        return freeItems;
    }

    public void setFreeItems(FreeItems freeItems) {
        this.freeItems = freeItems;
    }

    public int getCouponApplied() {
        return couponApplied;
    }

    public void setCouponApplied(int couponApplied) {
        this.couponApplied = couponApplied;
    }

    /**
     * Returns the boxed value; assigning a null result to an int unboxes it and throws
     * NullPointerException.
     */
    public Integer getCouponErrRsn() {
        return couponErrRsn;
    }

    public void setCouponErrRsn(Integer couponErrRsn) {
        this.couponErrRsn = couponErrRsn;
    }

    public String getUsedCouponCode() {
        return usedCouponCode;
    }

    public void setUsedCouponCode(String usedCouponCode) {
        this.usedCouponCode = usedCouponCode;
    }

    public int getFreeCategoryId() {
        return freeCategoryId;
    }

    public void setFreeCategoryId(int freeCategoryId) {
        this.freeCategoryId = freeCategoryId;
    }

    public boolean isFirestoreEnable() {
        return isFirestoreEnable;
    }

    public void setFirestoreEnable(boolean isFirestoreEnable) {
        this.isFirestoreEnable = isFirestoreEnable;
    }

    public boolean isProgressiveWidget() {
        return isProgressiveWidget;
    }

    public void setProgressiveWidget(boolean isProgressiveWidget) {
        this.isProgressiveWidget = isProgressiveWidget;
    }

    /** The add-ons offered with this cart. */
    public List<ProductDbDto> getAddOns() {
        // The list is returned by reference, so changes made by the caller alter this response.
        return addOns;
    }

    /** What is still missing from the cart to unlock the surprise coupon. */
    public float getBalSurpriseAmt() {
        // Defaults to 0.0f when never set, which reads the same as nothing missing.
        return balSurpriseAmt;
    }

    public int getMakeMealStatus() {
        return makeMealStatus;
    }

    /** The cart changed on the server and the user must review it before checkout. */
    public boolean isReviewCartEnable() {
        return isReviewCartEnable;
    }

    public PopUpDetail getPopUpDetail() {
        // Starts null and has no setter; read its title, description and cta only after a null
        // check.
        return popUpDetail;
    }

    /** 1 when the discounted item of the deal could not be added. */
    public int getDiscounItemFailure() {
        return discounItemFailure;
    }
}
