package com.torlevex.api.model.order;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's past orders as the order list sends them: its rows (OrderHistoryList's shape), each read as an OrderInfo.
 */
public class OrderListModel {
    private List<JsonObject> orderList;

    /** A row's amount is the order's total (a number, OrderHistoryList's price), not OrderInfo's bill lines: left out. */
    public List<OrderInfo> getOrderList() {
        if (orderList == null) return null;
        List<OrderInfo> orders = new ArrayList<>();
        for (JsonObject row : orderList) {
            row.remove("amount");
            orders.add(new Gson().fromJson(row, OrderInfo.class));
        }
        return orders;
    }
}
