/*
 * Dialog callbacks for the delivery/pickup fragment: confirming tells the fragment's listener that
 * delivery was closed, and cancelling does nothing.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class CancelListener implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment deliveryFragment;

    public CancelListener(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override
    public final void onConfirm() {
        this.deliveryFragment.listener.onDeliveryClosed();
    }

    @Override
    public final void onCancel() {
    }
}
