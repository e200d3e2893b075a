package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

/**
 * The kiosk code belongs to another country: confirming opens the country choice; cancelling
 * keeps the current country.
 */
public final class KioskCountryChangeCallback implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment fragment;

    public KioskCountryChangeCallback(DeliveryPickupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.onChangeCountryClicked();
    }

    @Override
    public final void onCancel() {
    }
}
