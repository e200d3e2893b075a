/*
 * Acts as an ActionSheet listener holding the order status fragment, but overrides nothing, so
 * only the interface's default methods run.
 */
package com.sydevan.me.ui.orderstatus;

import app.shared.core.common.support.util.ActionSheet;

public final class OrderStatusActionListener implements ActionSheet.Listener {
    public final OrderStatusFragment fragment;

    public OrderStatusActionListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }
}
