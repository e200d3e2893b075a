package com.torlevex.api.model.order;

import com.torlevex.api.model.checkoutapi.OrderInfo;
import java.util.List;

/**
 * The user's current orders.
 */
public class OrderListModel {
    private List<OrderInfo> orderList;

    public List<OrderInfo> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderInfo> orderList) {
        this.orderList = orderList;
    }
}
