package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

public final class CarhopLocateCallback implements DialogUtils.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopLocateCallback(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Confirm closes carhop; cancel retries fetching the current location.
     */
    @Override
    public void onConfirm() {
        fragment.host.closeCarhop();
    }

    @Override
    public void onCancel() {
        fragment.fetchCurrentLocation();
    }
}
