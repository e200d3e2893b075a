/*
 * Location listener that passes a received location to the fragment's host, together with the size
 * of the list captured at construction (zero when that list is null); an unavailable location is
 * ignored.
 */
package com.sydevan.me.ui.home.location.drivethru;

import android.location.Location;

import java.util.List;

import lib.common.shared.support.core.internal.QrReaderListener;

public final class LocationCallback implements QrReaderListener {

    public final DriveThruFragment fragment;

    public final List items;

    public LocationCallback(DriveThruFragment fragment, List items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onLocationUnavailable() {
    }

    @Override
    public final void onLocationReceived(Location location) {
        DriveThruFragment.DriveThruHost host = this.fragment.host;
        int count = items != null ? items.size() : 0;
        host.onLocationUpdated(count, location);
    }
}
