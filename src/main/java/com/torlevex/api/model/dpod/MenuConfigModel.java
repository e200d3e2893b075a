package com.torlevex.api.model.dpod;


/**
 * The menu configuration that applies to a store and order type, valid until expiryTime.
 */
public class MenuConfigModel {
    private String menuConfigId;
    private long expiryTime;

    public String getMenuConfigId() {
        return menuConfigId;
    }

    public void setMenuConfigId(String menuConfigId) {
        this.menuConfigId = menuConfigId;
    }

    public long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(long expiryTime) {
        this.expiryTime = expiryTime;
    }
}
