/*
 * Location listener for the location screen that passes a received fix to the host's
 * onLocationSelected, along with the size of the captured list, or zero when that list is null. An
 * unavailable location does nothing.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import java.util.List;

import lib.common.shared.support.core.internal.QrReaderListener;

public final class CarhopLocationResultCallback implements QrReaderListener {
    public final LocationFragment fragment;
    public final List locations;

    public CarhopLocationResultCallback(LocationFragment fragment, List locations) {
        this.fragment = fragment;
        this.locations = locations;
    }

    @Override
    public void onLocationUnavailable() {
    }

    @Override
    public void onLocationReceived(Location location) {
        fragment.host.onLocationSelected(locations != null ? locations.size() : 0, location);
    }
}
