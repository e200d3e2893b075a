/*
 * Holds a price configuration string, its expiry, an error message, a nested MenuConfigModel, and
 * a store id and name, all mutable through setters. Nothing here compares expiryTime with a clock
 * or checks whether errorMessage and priceConfig are set together.
 */
package com.torlevex.api.model.dpod;


/**
 * The price configuration of a store and order type, valid until expiryTime; errorMessage explains
 * why none applies.
 */
public class PriceConfigModel {
    private String priceConfig;
    /**
     * A primitive long, so an unset expiry reads as 0 rather than null.
     */
    private long expiryTime;
    private String errorMessage;
    /**
     * The nested menu configuration has its own expiryTime, separate from the one in this class.
     */
    private MenuConfigModel menuConfig;
    private int storeId;
    private String storeName;

    public String getPriceConfig() {
        return priceConfig;
    }

    public void setPriceConfig(String priceConfig) {
        this.priceConfig = priceConfig;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public MenuConfigModel getMenuConfig() {
        return menuConfig;
    }

    public void setMenuConfig(MenuConfigModel menuConfig) {
        this.menuConfig = menuConfig;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getStoreName() {
        return storeName;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }
}
