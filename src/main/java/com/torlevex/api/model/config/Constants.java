package com.torlevex.api.model.config;

import java.util.HashMap;

/**
 * Country constants kept in preferences; orderStatusHashmap maps an order status to its label.
 */
public class Constants {
    private HashMap<String, String> orderStatusHashmap;

    public HashMap<String, String> getOrderStatusHashmap() {
        return orderStatusHashmap;
    }

    public void setOrderStatusHashmap(HashMap<String, String> orderStatusHashmap) {
        this.orderStatusHashmap = orderStatusHashmap;
    }
}
