package com.sydevan.me.ui.home.menu.cart;

import com.sydevan.me.util.DialogUtils;

/**
 * Dialog callback used by CartFragment. Confirming does nothing; cancelling
 * is forwarded to the fragment's host.
 */
public final class CartPrimaryDialogListener implements DialogUtils.DialogActionListener {

    public final CartFragment fragment;

    public CartPrimaryDialogListener(CartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        fragment.host.openExploreMenu();
    }
}
