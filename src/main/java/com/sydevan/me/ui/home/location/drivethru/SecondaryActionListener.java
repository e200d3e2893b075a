/*
 * Dialog callback whose cancel asks the fragment's host to reset, the reverse of the primary
 * listener; its confirm does nothing.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class SecondaryActionListener implements DialogActionListener {
    public final DriveThruFragment fragment;

    public SecondaryActionListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        this.fragment.host.onReset();
    }

    @Override
    public final void onConfirm() {
    }
}
