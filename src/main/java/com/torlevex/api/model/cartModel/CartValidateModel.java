/*
 * Bundles what the cart validation call sends: customer mobile, coupon, raw item JSON, cart and
 * menu identifiers, order and address details, store, platform, notes and loyalty data. All of it
 * is set only through the constructor and read through getters.
 */
package com.torlevex.api.model.cartModel;

import com.google.gson.JsonObject;
import java.util.List;

/**
 * Body of the cart validation call.
 */
public class CartValidateModel {
    private String mobile;
    private String couponCode;
    /**
     * Items stay as raw JsonObject entries, and the list is stored by reference, so later changes
     * to the caller's list show up here.
     */
    private List<JsonObject> items;
    private String cartId;
    private String addressSubType;
    private String version;
    private String menuConfigId;
    private String orderType;
    private String addressType;
    /**
     * storeId is a primitive, so it can never be null; a caller with no store still has to pass
     * some int such as 0.
     */
    private int storeId;
    private boolean bundleFetch;
    private String addressId;
    private String platform;
    private String notes;
    /**
     * loyaltyInfo is typed as Object and accepts any value, including null, with no shape enforced
     * here.
     */
    private Object loyaltyInfo;

    /**
     * No validation happens here; fifteen positional arguments, several of them String, make it
     * easy to swap two at a call site without a compile error.
     */
    public CartValidateModel(String mobile, String couponCode, List<JsonObject> items, String cartId, String addressSubType, String version, String menuConfigId, String orderType, String addressType, int storeId, boolean bundleFetch, String addressId, String platform, String notes, Object loyaltyInfo) {
        this.mobile = mobile;
        this.couponCode = couponCode;
        this.items = items;
        this.cartId = cartId;
        this.addressSubType = addressSubType;
        this.version = version;
        this.menuConfigId = menuConfigId;
        this.orderType = orderType;
        this.addressType = addressType;
        this.storeId = storeId;
        this.bundleFetch = bundleFetch;
        this.addressId = addressId;
        this.platform = platform;
        this.notes = notes;
        this.loyaltyInfo = loyaltyInfo;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public List<JsonObject> getItems() {
        return items;
    }

    public String getCartId() {
        return cartId;
    }

    public String getAddressSubType() {
        return addressSubType;
    }

    public String getVersion() {
        return version;
    }

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getAddressType() {
        return addressType;
    }

    public int getStoreId() {
        return storeId;
    }

    public boolean isBundleFetch() {
        return bundleFetch;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getNotes() {
        return notes;
    }

    public Object getLoyaltyInfo() {
        return loyaltyInfo;
    }
}
