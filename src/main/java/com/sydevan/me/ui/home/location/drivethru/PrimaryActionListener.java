/*
 * Dialog callback whose confirm asks the fragment's host to reset; cancel does nothing, so the
 * screen stays as it is.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class PrimaryActionListener implements DialogActionListener {

    public final DriveThruFragment fragment;

    public PrimaryActionListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onConfirm() {
        this.fragment.host.onReset();
    }
}
