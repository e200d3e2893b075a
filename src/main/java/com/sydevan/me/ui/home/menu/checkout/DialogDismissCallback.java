/*
 * Clears the fragment's confirmDialog reference whichever way the dialog is answered. Cancelling
 * also re-enables interaction through the fragment's listener, while confirming leaves interaction
 * as it is.
 */
package com.sydevan.me.ui.home.menu.checkout;

import com.sydevan.me.util.DialogUtils;

    public final class DialogDismissCallback implements DialogUtils.DialogActionListener {
        public final CheckOutFragment fragment;

        public DialogDismissCallback(CheckOutFragment checkOutFragment) {
            this.fragment = checkOutFragment;
        }

        @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
        public final void onCancel() {
            CheckOutFragment checkOutFragment = this.fragment;
            checkOutFragment.confirmDialog = null;
            // Only the cancel path restores interaction.
            checkOutFragment.listener.setInteractionEnabled(true);
        }

        @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
        public final void onConfirm() {
            this.fragment.confirmDialog = null;
        }
    }
