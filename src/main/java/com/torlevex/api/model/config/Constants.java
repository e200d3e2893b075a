package com.torlevex.api.model.config;

import java.util.HashMap;

/**
 * Country constants kept in preferences; orderStatusHashmap maps an order status to its label.
 */
public class Constants {
    private HashMap<String, String> orderStatusHashmap;
    /**
     * The labels the country's constants carry beside the order statuses; the config stores this
     * object under the key PrefManager.getCountryConstants() reads as CountryConstants.
     */
    private HashMap<String, String> paymentMethodHashmap;
    private HashMap<String, String> shortPaymentMethodHashmap;
    private HashMap<String, String> cartAmountHashmap;

    public HashMap<String, String> getOrderStatusHashmap() {
        return orderStatusHashmap;
    }

    public void setOrderStatusHashmap(HashMap<String, String> orderStatusHashmap) {
        this.orderStatusHashmap = orderStatusHashmap;
    }
}
