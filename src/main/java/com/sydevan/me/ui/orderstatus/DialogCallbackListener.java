/*
 * Links a two-action dialog to the order status fragment. Confirming does nothing, and cancelling
 * asks the fragment's host to call the store with the phone number stored on the fragment.
 */
package com.sydevan.me.ui.orderstatus;

import com.sydevan.me.util.DialogUtils;

public final class DialogCallbackListener implements DialogUtils.DialogActionListener {
    public final OrderStatusFragment fragment;

    public DialogCallbackListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onConfirm() {
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public final void onCancel() {
        OrderStatusFragment orderStatusFragment = this.fragment;
        orderStatusFragment.host.callStore(orderStatusFragment.storePhone);
    }
}
