/*
 * Handles a one-shot event holding the result of an order-info request for the order status
 * screen. A failed result goes to the fragment's failure handler. A payload with a BSP value is
 * copied onto the fragment's order, which is then bound again. Any other success simulates a tap
 * on the refresh icon.
 */
package com.sydevan.me.ui.orderstatus;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import androidx.lifecycle.Observer;

public final class BspResultObserver implements Observer {
    public final OrderStatusFragment fragment;

    public BspResultObserver(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        Event event = (Event) obj;
        // A null event, or one that reports it was already handled, is ignored.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        Result result = (Result) event.getData();
        if (result != null) {
            if (!result.isSuccessful()) {
                orderStatusFragment.handleFailure(result.getFailureResponse());
            } else if (result.getData() != null && ((OrderInfo) result.getData()).getBsp() != null) {
                // The fragment's order is used without a null check, so it must already be set
                // when a BSP value arrives.
                orderStatusFragment.order.setBsp(((OrderInfo) result.getData()).getBsp());
                orderStatusFragment.bindOrder(orderStatusFragment.order);
            } else {
                orderStatusFragment.ivRefresh.performClick();
            }
        }
    }
}
