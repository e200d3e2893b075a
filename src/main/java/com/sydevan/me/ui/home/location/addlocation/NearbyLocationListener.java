/*
 * Passes a received location to the delivery fragment's listener, together with the number of
 * nearby locations it was built with.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import java.util.List;

import lib.common.shared.support.core.internal.QrReaderListener;

public final class NearbyLocationListener implements QrReaderListener {
    public final DeliveryPickupFragment deliveryFragment;
    /**
     * Its size is reported with the location; a null list counts as 0, and a list of three entries
     * reports 3.
     */
    public final List locations;

    public NearbyLocationListener(DeliveryPickupFragment deliveryFragment, List list) {
        this.deliveryFragment = deliveryFragment;
        this.locations = list;
    }

    @Override
    public final void onLocationUnavailable() {
    }

    @Override
    public final void onLocationReceived(Location location) {
        DeliveryPickupFragment.LocationFragmentListener locationFragmentListener = this.deliveryFragment.listener;
        List list = this.locations;
        locationFragmentListener.onLocationDetected(list != null ? list.size() : 0, location);
    }
}
