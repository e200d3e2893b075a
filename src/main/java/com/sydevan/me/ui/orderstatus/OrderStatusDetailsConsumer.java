/*
 * Sets the fragment's estimated, current and current-sub status views from one OrderStatusDetails
 * entry. Each text first passes through the hex emoji replacement.
 */
package com.sydevan.me.ui.orderstatus;

import com.torlevex.api.model.config.OrderStatusDetails;

import java.util.function.Consumer;

import lib.common.shared.support.core.internal.CheckoutUtils;

public final class OrderStatusDetailsConsumer implements Consumer {
    public final OrderStatusFragment fragment;

    public OrderStatusDetailsConsumer(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        // The argument must be an OrderStatusDetails: anything else fails the cast, and null
        // throws NullPointerException at the first getter.
        OrderStatusDetails orderStatusDetails = (OrderStatusDetails) obj;
        OrderStatusFragment orderStatusFragment = this.fragment;
        orderStatusFragment.tvOrderEstimatedStatus.setText(CheckoutUtils.INSTANCE.replaceHexEmoji(orderStatusDetails.getOrderStatus()));
        orderStatusFragment.tvOrderCurrentStatus.setText(CheckoutUtils.INSTANCE.replaceHexEmoji(orderStatusDetails.getOrderStatusMsg()));
        orderStatusFragment.tvOrderCurrentStatusSub.setText(CheckoutUtils.INSTANCE.replaceHexEmoji(orderStatusDetails.getOrderStatusSubMsg()));
    }
}
