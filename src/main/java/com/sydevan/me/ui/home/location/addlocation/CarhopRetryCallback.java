/*
 * Dialog listener whose confirm closes the carhop fragment's current screen through its host and
 * whose cancel does nothing.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class CarhopRetryCallback implements DialogUtils.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopRetryCallback(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.closeScreen();
    }

    @Override
    public void onCancel() {
    }
}
