/*
 * Plain holder for one address type: a type string, an enable flag and its list of AddressSubType
 * entries, each behind a getter and setter with no checks.
 */
package com.torlevex.api.model.config;

import java.util.List;

/**
 * An address type (PICKUP, DELIVERY, DRIVETHRU ...) with its sub types.
 */
public class AddressTypeConfig {
    private String type;
    private boolean isEnable;
    /**
     * Kept and returned by reference, not copied, and null until set.
     */
    private List<AddressSubType> subType;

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

    public List<AddressSubType> getSubType() {
        return subType;
    }

    public void setSubType(List<AddressSubType> subType) {
        this.subType = subType;
    }
}
