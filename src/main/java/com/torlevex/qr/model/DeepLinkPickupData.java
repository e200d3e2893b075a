package com.torlevex.qr.model;

/**
 * What a pickup deep link or a scanned store code carries: how the order is taken (type:
 * fromStore, carhop, DineIn, driveThru), the store and its country, and optionally a product,
 * a coupon and the analytics category of the link.
 */
public class DeepLinkPickupData {
    private String type;
    private String storeId;
    private String countryName;
    private String productId;
    private String coupon;
    private String category;

    public String getType() {
        return type;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getProductId() {
        return productId;
    }

    public String getCoupon() {
        return coupon;
    }

    public String getCategory() {
        return category;
    }
}
