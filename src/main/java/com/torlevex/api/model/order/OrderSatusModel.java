package com.torlevex.api.model.order;

import com.torlevex.api.model.checkoutapi.OrderInfo;

/**
 * The current status of an order.
 */
public class OrderSatusModel {
    private OrderInfo.OrderStatus status;
    /** Seconds until the next status poll. */
    private int nextPing;

    public OrderInfo.OrderStatus getStatus() {
        return status;
    }

    public void setStatus(OrderInfo.OrderStatus status) {
        this.status = status;
    }

    public int getNextPing() {
        return nextPing;
    }
}
