package com.torlevex.api.model.order;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * The user's past orders as the order list sends them: its rows (OrderHistoryList's shape), each read as an OrderInfo.
 */
public class OrderListModel {
    private List<JsonObject> orderList;

    /** A row's amount is the order's total (a number, OrderHistoryList's price): read as OrderInfo's bill of one TOTAL line (the feedback screen shows the last line). */
    public List<OrderInfo> getOrderList() {
        if (orderList == null) return null;
        List<OrderInfo> orders = new ArrayList<>();
        for (JsonObject row : orderList) {
            if (row.get("amount") instanceof JsonPrimitive) row.add("amount", JsonParser.parseString("[{\"type\":\"TOTAL\",\"amount\":" + row.get("amount") + "}]"));
            orders.add(new Gson().fromJson(row, OrderInfo.class));
        }
        return orders;
    }
}
