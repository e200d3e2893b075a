/*
 * Dialog callbacks for the delivery/pickup fragment: confirming tells the listener the flow is
 * done, and cancelling starts the fragment's change-country flow.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class PickupActionListener implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment deliveryFragment;

    public PickupActionListener(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override
    public final void onConfirm() {
        this.deliveryFragment.listener.onDone();
    }

    @Override
    public final void onCancel() {
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        deliveryPickupFragment.onChangeCountryClicked();
    }
}
