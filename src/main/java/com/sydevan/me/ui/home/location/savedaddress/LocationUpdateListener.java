/*
 * Relays a received location to the host of a SavedAddressFragment, along with how many saved
 * addresses the fragment currently holds.
 */
package com.sydevan.me.ui.home.location.savedaddress;

import android.location.Location;

import lib.common.shared.support.core.internal.QrReaderListener;

public final class LocationUpdateListener implements QrReaderListener {
    // fields

    public final SavedAddressFragment fragment;


    // public methods -------------------------------------------------------------------------------------------------

    public LocationUpdateListener (SavedAddressFragment fragment) {
        this.fragment = fragment;
    }

    // implementation methods -----------------------------------------------------------------------------------------

    @Override
    public final void onLocationReceived (Location location) {
        // The count is 0 while the fragment has no address list yet, so a location that arrives
        // before the first list update still reaches the host.
        fragment.host.onLocationReceived(fragment.addresses!=null? fragment.addresses.size():0, location);
    }
}
