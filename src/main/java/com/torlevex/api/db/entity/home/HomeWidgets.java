/*
 * Holds one entry of the home list: the widget's own data and its place (home id, language,
 * country, sequence), plus slots for extra data that some widgets display, such as an order
 * history list, an auth response and a pending order. Every field is a plain value or reference,
 * set and read through matching getters and setters. There are no checks or defaults beyond Java's
 * own, so the ints start at 0 and the objects at null.
 */
package com.torlevex.api.db.entity.home;

import com.pelrolia.sdk.domain.model.onboarding.AuthResponseModel;
import com.torlevex.api.db.entity.menu.PendingOrderUIDTO;
import com.torlevex.api.model.homeresponse.HomeJsonData;
import com.torlevex.api.model.order.OrderHistoryList;

/**
 * A home widget with the data the home list shows in it (last order, loyalty state, pending
 * order).
 */
public class HomeWidgets {
    private int id;
    private int homeId;
    private String language;
    private String country;
    /**
     * Position of the widget in the home list; nothing in this class sorts by it or checks its
     * range.
     */
    private int sequence;
    private HomeJsonData homeWidget;
    /**
     * The three objects below are null until a caller sets them, so readers must allow for null on
     * each.
     */
    private OrderHistoryList orderHistoryList;
    private AuthResponseModel authResponseModel;
    private PendingOrderUIDTO pendingOrderUIDTO;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getHomeId() {
        return homeId;
    }

    public void setHomeId(int homeId) {
        this.homeId = homeId;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public HomeJsonData getHomeWidget() {
        return homeWidget;
    }

    public void setHomeWidget(HomeJsonData homeWidget) {
        this.homeWidget = homeWidget;
    }

    public OrderHistoryList getOrderHistoryList() {
        return orderHistoryList;
    }

    public void setOrderHistoryList(OrderHistoryList orderHistoryList) {
        this.orderHistoryList = orderHistoryList;
    }

    public AuthResponseModel getAuthResponseModel() {
        return authResponseModel;
    }

    public void setAuthResponseModel(AuthResponseModel authResponseModel) {
        this.authResponseModel = authResponseModel;
    }

    public PendingOrderUIDTO getPendingOrderUIDTO() {
       return pendingOrderUIDTO;
    }

    public void setPendingOrderUIDTO(PendingOrderUIDTO pendingOrderUIDTO) {
       this.pendingOrderUIDTO = pendingOrderUIDTO;
    }
}
