/*
 * Handles the location-permission dialog for the delivery/pickup fragment. Confirming only logs a
 * "use my location" analytics event, and only when a location was requested. Cancelling asks the
 * system for fine and coarse location permission.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.Manifest;
import com.sydevan.me.util.DialogUtils;

import androidx.core.app.ActivityCompat;

import lib.common.shared.support.core.internal.NetworkUtils4;

public final class LocationPermissionListener implements DialogUtils.DialogActionListener {
    public final DeliveryPickupFragment deliveryFragment;

    public LocationPermissionListener(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override
    public final void onConfirm() {
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        if (deliveryPickupFragment.isLocationRequested) {
            // The mode label follows the carhop radio button: "Pickup(CarHop)" when it is checked,
            // otherwise "Pickup(Store)".
            deliveryPickupFragment.pickupViewModel.trackUseMyLocation("UseMyLocation", deliveryPickupFragment.rbPickupCarhop.isChecked() ? "Pickup(CarHop)" : "Pickup(Store)", "Pickup");
        }
    }

    @Override
    public final void onCancel() {
        // The outcome reaches the activity's onRequestPermissionsResult under
        // NetworkUtils4.REQUEST_CODE_LOCATION.
        ActivityCompat.requestPermissions(this.deliveryFragment.getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, NetworkUtils4.REQUEST_CODE_LOCATION);
    }
}
