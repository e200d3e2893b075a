/*
 * Dialog callbacks for the delivery and pickup screen. Confirming does nothing; cancelling calls
 * navigateBack on the fragment's listener.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class DeliveryPickupListener implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment fragment;

    @Override
    public final void onConfirm() {
    }

    public DeliveryPickupListener(DeliveryPickupFragment deliveryPickupFragment) {
        this.fragment = deliveryPickupFragment;
    }

    @Override
    public final void onCancel() {
        this.fragment.listener.navigateBack();
    }
}
