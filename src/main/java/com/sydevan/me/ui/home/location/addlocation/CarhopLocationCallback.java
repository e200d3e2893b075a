/*
 * Location listener that forwards a received fix to the carhop fragment's host, together with the
 * size of the list captured at construction. An unavailable location is ignored.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import java.util.List;

import lib.common.shared.support.core.internal.QrReaderListener;

public final class CarhopLocationCallback implements QrReaderListener {
    public final CarhopFragment fragment;
    public final List locations;

    public CarhopLocationCallback(CarhopFragment fragment, List locations) {
        this.fragment = fragment;
        this.locations = locations;
    }

    @Override
    public void onLocationUnavailable() {
    }

    @Override
    public void onLocationReceived(Location location) {
        CarhopFragment.PickupHost host = fragment.host;
        List locations = this.locations;
        // A null list is reported as zero locations, so the host always gets a count with the fix.
        host.onCurrentLocation(locations != null ? locations.size() : 0, location);
    }
}
