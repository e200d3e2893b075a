/*
 * Carries only the id of the earlier order to repeat, set once in the constructor.
 */
package com.torlevex.api.model.reorder;


/**
 * Body of the reorder call.
 */
public class ReOrderRequest {
    private String orderId;

    public ReOrderRequest(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
