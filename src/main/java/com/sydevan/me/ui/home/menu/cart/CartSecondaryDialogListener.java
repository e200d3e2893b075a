package com.sydevan.me.ui.home.menu.cart;

import com.sydevan.me.util.DialogUtils;

/**
 * Dialog callback used by CartFragment. Confirming does nothing; cancelling
 * is forwarded to the fragment's host, the same as
 * {@link CartPrimaryDialogListener}.
 */
public final class CartSecondaryDialogListener implements DialogUtils.DialogActionListener {

    public final CartFragment fragment;

    public CartSecondaryDialogListener(CartFragment fragment) {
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
