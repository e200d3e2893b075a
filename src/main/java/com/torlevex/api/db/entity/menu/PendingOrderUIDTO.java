package com.torlevex.api.db.entity.menu;


/**
 * An order still waiting for the user, shown on the home screen.
 */
public class PendingOrderUIDTO {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
