/*
 * Dialog callback whose cancel leaves the drive-thru flow. It clears the store selection, logs a
 * cancel event, resets pickup mode, closes this screen and reopens the pickup options with the
 * fragment's checkout and cart flags.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class RetryActionListener implements DialogActionListener {
    public final DriveThruFragment fragment;

    public RetryActionListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        // An exception in any step skips the steps after it without any notice.
        try {
            this.fragment.clearStoreSelection();
            this.fragment.viewModel.logCancelEvent("DriveThru");
            this.fragment.host.resetPickupMode();
            this.fragment.host.closeScreen();
            this.fragment.host.openPickupOptions(this.fragment.isForCheckout, this.fragment.isForCart);
        } catch (Exception ignored) {

        }
    }

    @Override
    public final void onConfirm() {
    }
}
