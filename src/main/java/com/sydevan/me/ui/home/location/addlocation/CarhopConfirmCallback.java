/*
 * Dialog listener for the carhop screen whose confirm does nothing. Cancel hides the keyboard,
 * logs a Carhop cancel event, closes pickup and the current screen, then opens store pickup with
 * the fragment's checkout and cart flags.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class CarhopConfirmCallback implements DialogUtils.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopConfirmCallback(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        // Any exception in this chain is swallowed, so the steps after the failing one are
        // silently not run.
        try {
            fragment.hideKeyboard();
            fragment.pickupViewModel.logCancelEvent("Carhop");
            fragment.host.closePickup();

            fragment.host.closeScreen();
            fragment.host.openStorePickup(fragment.isForCheckout, fragment.isForCart, false);
        } catch (Exception ignored) {

        }
    }
}
