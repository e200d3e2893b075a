/*
 * Handles confirmation of the call-store dialog in TrackOrderStatusFragment by asking the host to
 * call the store; cancelling does nothing.
 */
package com.sydevan.me.ui.home.menu.track_order;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.checkoutapi.OrderInfo;

import lib.common.shared.support.core.internal.TextFormatUtils;

public final class StoreCallActionListener implements DialogUtils.DialogActionListener {

    public final TrackOrderStatusFragment fragment;

    public StoreCallActionListener(TrackOrderStatusFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        OrderInfo orderInfo = fragment.order;
        // The host is called only when the order, its store and the store's first phone number all
        // exist; otherwise confirming has no effect here.
        if (orderInfo != null && orderInfo.getStore() != null && !TextFormatUtils.isEmpty(fragment.order.getStore().getPhone1())) {
            fragment.host.onCallStore(fragment.order.getStore().getPhone1());
        }
    }
}
