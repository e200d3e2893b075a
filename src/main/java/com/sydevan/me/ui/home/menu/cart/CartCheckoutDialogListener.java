package com.sydevan.me.ui.home.menu.cart;

import com.sydevan.me.util.DialogUtils;

/**
 * Dialog callback used by CartFragment for checkout errors. Confirming does
 * nothing; cancelling is forwarded to the fragment's host.
 */
public final class CartCheckoutDialogListener implements DialogUtils.DialogActionListener {

    public final CartFragment fragment;

    public CartCheckoutDialogListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        fragment.host.navigateBack(false);
    }
}
