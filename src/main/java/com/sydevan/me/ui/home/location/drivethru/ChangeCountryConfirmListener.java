package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils;

/**
 * The kiosk code belongs to another country: confirming opens the country choice; cancelling
 * keeps the current country.
 */
public final class ChangeCountryConfirmListener implements DialogUtils.DialogActionListener {
    public final DriveThruFragment fragment;

    public ChangeCountryConfirmListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        fragment.showChangeCountryDialog();
    }

    @Override
    public final void onCancel() {
    }
}
