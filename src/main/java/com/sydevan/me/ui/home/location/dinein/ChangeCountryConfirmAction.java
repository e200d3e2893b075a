package com.sydevan.me.ui.home.location.dinein;

import com.sydevan.me.util.DialogUtils;

/**
 * The kiosk code belongs to another country: confirming opens the country choice; cancelling
 * keeps the current country.
 */
public final class ChangeCountryConfirmAction implements DialogUtils.DialogActionListener {
    public final DineInFragment fragment;

    public ChangeCountryConfirmAction(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.showCountryChangeDialog();
    }

    @Override
    public final void onCancel() {
    }
}
