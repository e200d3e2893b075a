package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;

/**
 * The "change" answer to a location the server turned down with a message: the user picks
 * another location.
 */
public final class LocationFragmentListener implements DialogUtils.DialogActionListener {
    public final LocationFragment fragment;

    public LocationFragmentListener(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.onChangeLocation();
    }

    @Override
    public void onCancel() {
    }
}
