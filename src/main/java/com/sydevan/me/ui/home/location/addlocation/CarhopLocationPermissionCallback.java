/*
 * Dialog listener for the carhop screen in which only cancel acts: it asks the system for fine and
 * coarse location permission under the shared location request code, so the answer returns through
 * the activity's permission result.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.Manifest;
import com.sydevan.me.util.DialogUtils;

import androidx.core.app.ActivityCompat;

import lib.common.shared.support.core.internal.NetworkUtils4;

public final class CarhopLocationPermissionCallback implements DialogUtils.DialogActionListener {
    public final CarhopFragment fragment;

    public CarhopLocationPermissionCallback(CarhopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, NetworkUtils4.REQUEST_CODE_LOCATION);
    }
}
