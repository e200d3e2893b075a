/*
 * Holds three string-to-string label maps: full payment method names, short payment method names
 * and cart amount lines, each with a getter and setter and no checks.
 */
package com.torlevex.api.model.config;

import java.util.HashMap;

/**
 * Per-country labels of the payment methods (full and short) and of the cart amount lines.
 */
public class CountryConstants {
    private HashMap<String, String> paymentMethodHashmap;
    private HashMap<String, String> shortPaymentMethodHashmap;
    private HashMap<String, String> cartAmountHashmap;

    /**
     * Returns the live HashMap, not a copy; get on an absent key returns null, so callers supply
     * their own fallback label.
     */
    public HashMap<String, String> getPaymentMethodHashmap() {
        return paymentMethodHashmap;
    }

    public void setPaymentMethodHashmap(HashMap<String, String> paymentMethodHashmap) {
        this.paymentMethodHashmap = paymentMethodHashmap;
    }

    public HashMap<String, String> getShortPaymentMethodHashmap() {
        return shortPaymentMethodHashmap;
    }

    public void setShortPaymentMethodHashmap(HashMap<String, String> shortPaymentMethodHashmap) {
        this.shortPaymentMethodHashmap = shortPaymentMethodHashmap;
    }

    public HashMap<String, String> getCartAmountHashmap() {
        return cartAmountHashmap;
    }

    public void setCartAmountHashmap(HashMap<String, String> cartAmountHashmap) {
        this.cartAmountHashmap = cartAmountHashmap;
    }
}
