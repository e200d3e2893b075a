package com.sydevan.me.ui.home.location.dinein;

import android.Manifest;
import androidx.core.app.ActivityCompat;

import lib.common.shared.support.core.internal.NetworkUtils4;

import com.sydevan.me.util.DialogUtils;

/**
 * The location permission was refused: cancelling asks for it again (request 100); confirming only
 * reports that the user wanted their location.
 */
public final class OpenSettingsAction implements DialogUtils.DialogActionListener {
    public final DineInFragment fragment;

    public OpenSettingsAction(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        if (fragment.locationRequested) {
            fragment.viewModel.trackUseMyLocation("UseMyLocation", "Pickup (Dine In)", "Dinein");
        }
    }

    @Override
    public final void onCancel() {
        ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, NetworkUtils4.REQUEST_CODE_LOCATION);
    }
}
