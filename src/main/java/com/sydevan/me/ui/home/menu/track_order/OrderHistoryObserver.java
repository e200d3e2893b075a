/*
 * Receives the result of an order lookup in TrackOrderFragment and routes the user through the
 * host. Cancelled or failed orders open order tracking; delivery orders that are neither pending
 * nor closed open the track-detail screen; any other order is recorded on the view model and
 * passed to the host as the selected order. After routing, both input fields are cleared.
 */
package com.sydevan.me.ui.home.menu.track_order;

import com.sydevan.me.util.OrderConstants;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.Arrays;

import androidx.lifecycle.Observer;

public final class OrderHistoryObserver implements Observer {
    public final TrackOrderFragment fragment;
    public OrderHistoryObserver(TrackOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        Event<OrderHistoryList> event = (Event<OrderHistoryList>)obj;
        TrackOrderFragment trackOrderFragment = this.fragment;

        // Events flagged as already handled are skipped. The progress dialog is hidden before the
        // data is checked, so it closes even when the lookup returned no list or no status.
        if (event != null && !event.isAlreadyHandled()) {
            trackOrderFragment.hideProgressDialog();
            OrderHistoryList orderHistoryList = event.getData();

            if (orderHistoryList != null && orderHistoryList.getStatus() != null) {
                if (orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.CANCELED || orderHistoryList.getStatus() == OrderHistoryList.OrderStatus.FAILURE) {
                    trackOrderFragment.host.openOrderTracking(OrderConstants.TrackOrderFor.OTHER, orderHistoryList.getId());
                } else {
                    // 1 while the order is neither pending nor closed
                    int order = 0;
                    if (orderHistoryList.getStatus() != null) {
                        order = Arrays.asList(OrderHistoryList.OrderStatus.PENDING, OrderHistoryList.OrderStatus.CLOSED).contains(orderHistoryList.getStatus()) ? 0 : 1;
                    }
                    // Example: orderType "delivery" (case is ignored) with a status such as
                    // CONFIRMED opens track detail, while the same order in PENDING, or any
                    // non-delivery order, takes the else branch.
                    if (orderHistoryList.getOrderType() != null && orderHistoryList.getOrderType().equalsIgnoreCase("DELIVERY") && order != 0) {
                        trackOrderFragment.host.openTrackDetail(orderHistoryList.getId());
                    } else {
                        trackOrderFragment.viewModel.trackOrderSelected(orderHistoryList, orderHistoryList.getStatus());
                        trackOrderFragment.host.onOrderSelected(orderHistoryList, orderHistoryList.getStatus());
                    }
                }
                // Runs after every branch once a status exists, so the form is empty when the user
                // comes back.
                trackOrderFragment.etOrderId.setText((CharSequence)null);
                trackOrderFragment.etMobileNumber.setText((CharSequence)null);
            }
        }
    }
}
