/*
 * Dialog listener on the location screen. Confirm logs a LocateMe delivery event only when
 * selectionSource is 2 and then sets it to 4, while cancel requests fine and coarse location
 * permission.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.Manifest;
import com.sydevan.me.util.DialogUtils;

import androidx.core.app.ActivityCompat;

import lib.common.shared.support.core.internal.NetworkUtils4;

public final class LocationPermissionCallback implements DialogUtils.DialogActionListener {
    public final LocationFragment fragment;

    public LocationPermissionCallback(LocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        LocationFragment locationFragment = fragment;

        if (locationFragment.selectionSource == 2) {
            locationFragment.locationViewModel.trackEvent("LocateMe", "Delivery", "Delivery");
        }

        // This value is set whatever the previous one was, so a later confirm logs an event again
        // only if something first sets the source back to 2.
        locationFragment.selectionSource = 4;
    }

    @Override
    public void onCancel() {
        LocationFragment locationFragment = fragment;

        // Skipped while the fragment is detached, because requestPermissions needs a live
        // activity.
        if (locationFragment.getActivity() != null) {
            ActivityCompat.requestPermissions(locationFragment.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, NetworkUtils4.REQUEST_CODE_LOCATION);
        }
    }
}
