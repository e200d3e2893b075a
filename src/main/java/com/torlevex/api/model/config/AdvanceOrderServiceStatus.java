/*
 * Plain holder for one order type's later-ordering settings: a type string, a visible flag, an
 * enable flag and a list of payment method ids, each with a getter and setter.
 */
package com.torlevex.api.model.config;

import java.util.List;

/**
 * Whether ordering for later is shown and allowed for an order type, and with which payment methods.
 */
public class AdvanceOrderServiceStatus {
    private String type;
    private boolean isVisible;
    private boolean isEnable;
    /**
     * Integer ids in a list kept by reference; it is null until set, so callers check it before
     * iterating.
     */
    private List<Integer> paymentMethods;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean isVisible) {
        this.isVisible = isVisible;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setEnable(boolean isEnable) {
        this.isEnable = isEnable;
    }

    public List<Integer> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<Integer> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }
}
