package com.torlevex.api.model.config;

import java.io.Serializable;

/**
 * An order mode under an address type (STORE, CARHOP, DINEIN, DELIVERY ...).
 */
public class AddressSubType implements Serializable {
    private String type;
    private boolean isEnable;
    private boolean isDefault;
    private boolean isInitialized;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public boolean isInitialized() {
        return isInitialized;
    }

    public void setInitialized(boolean isInitialized) {
        this.isInitialized = isInitialized;
    }
}
