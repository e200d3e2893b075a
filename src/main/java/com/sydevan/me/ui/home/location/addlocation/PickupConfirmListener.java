/*
 * Dialog callbacks where only cancelling acts. Cancelling clears the selected store and sets the
 * mode name to "Pickup". It then tells the listener in turn that pickup is confirmed and the flow
 * is done, and opens the store with the checkout, cart and request-code values.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class PickupConfirmListener implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment deliveryFragment;

    public PickupConfirmListener(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onConfirm() {
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onCancel() {
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        // All steps share one try, so an exception in any step skips the steps after it and is
        // swallowed.
        try {
            deliveryPickupFragment.clearSelectedStore();
            deliveryPickupFragment.pickupViewModel.selectedModeName.setValue("Pickup");
            deliveryPickupFragment.listener.onPickupConfirmed();
            deliveryPickupFragment.listener.onDone();
            deliveryPickupFragment.listener.openStore(deliveryPickupFragment.selectedStore, deliveryPickupFragment.isForCheckout, deliveryPickupFragment.isForCart, deliveryPickupFragment.pendingRequestCode);
        } catch (Exception e) {
        }
    }
}
