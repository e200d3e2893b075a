/*
 * Dialog listener for the carhop screen: confirm closes the current screen through the host, while
 * cancel runs the location permission check against the fragment's activity and the fragment
 * itself.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;
import lib.common.shared.support.core.internal.NetworkUtils4;

public final class CarhopLocateCallback implements DialogUtils.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopLocateCallback(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.host.closeScreen();
    }

    @Override
    public void onCancel() {
        NetworkUtils4.checkLocationPermission(fragment.getActivity(), fragment);
    }
}
