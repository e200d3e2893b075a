package com.torlevex.api.model.config;

import java.util.HashMap;

/**
 * Per-country names of the payment methods, in full and short form.
 */
public class CountryConstants {
    private HashMap<String, String> paymentMethodHashmap;
    private HashMap<String, String> shortPaymentMethodHashmap;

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
}
