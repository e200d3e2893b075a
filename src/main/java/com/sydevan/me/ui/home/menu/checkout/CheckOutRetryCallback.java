/*
 * Retry callback for a checkout dialog: its cancel action asks the fragment's listener to retry
 * checkout, and confirm does nothing.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.util.DialogUtils;

    public final class CheckOutRetryCallback implements DialogUtils.DialogActionListener {
        public final CheckOutFragment fragment;

        public CheckOutRetryCallback(CheckOutFragment checkOutFragment) {
            this.fragment = checkOutFragment;
        }

        @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
        public final void onCancel() {
            // Retry is bound to onCancel, not onConfirm.
            this.fragment.listener.retryCheckout();
        }

        @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
        public final void onConfirm() {
        }
    }
