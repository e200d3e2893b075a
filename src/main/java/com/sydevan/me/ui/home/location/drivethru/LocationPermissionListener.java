/*
 * Dialog callback tied to location access. Cancel asks the system for fine and coarse location
 * permission under the shared location request code, so the answer reaches the activity's
 * permission callback with that code. Confirm only logs an event.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.Manifest;
import androidx.core.app.ActivityCompat;

import lib.common.shared.support.core.internal.NetworkUtils4;
import com.sydevan.me.util.DialogUtils.DialogActionListener;

public final class LocationPermissionListener implements DialogActionListener {
    public final DriveThruFragment fragment;

    public LocationPermissionListener(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel() {
        ActivityCompat.requestPermissions(this.fragment.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, NetworkUtils4.REQUEST_CODE_LOCATION);
    }

    @Override
    public final void onConfirm() {
        // Logged only when the user asked to use their location; the pickup label follows the
        // car-hop radio button, and if it is unchecked the label is store pickup.
        if (this.fragment.useMyLocationRequested) {
            this.fragment.viewModel.logLocationEvent("UseMyLocation", this.fragment.rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)", "DriveThru");
        }

    }
}
