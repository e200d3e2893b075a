/*
 * Dialog callback with two ways out: cancel opens the fragment's change-country dialog, and
 * confirm asks the host to close the drive-thru screen.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class ServiceActionListener implements DialogActionListener {
    public final DriveThruFragment fragment;

    public ServiceActionListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        this.fragment.showChangeCountryDialog();
    }

    @Override
    public final void onConfirm() {
        this.fragment.host.closeScreen();
    }
}
