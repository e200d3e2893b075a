package com.torlevex.api.model.checkoutapi;


/**
 * Body asking the server to send the order status by SMS.
 */
public class GetSmsRequest {
    private String orderId;

    public GetSmsRequest(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
