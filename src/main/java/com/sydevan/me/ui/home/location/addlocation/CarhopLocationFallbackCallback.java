/*
 * Dialog listener whose confirm does nothing and whose cancel closes the carhop fragment's current
 * screen through its host.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class CarhopLocationFallbackCallback implements DialogUtils.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopLocationFallbackCallback(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        fragment.host.closeScreen();
    }
}
