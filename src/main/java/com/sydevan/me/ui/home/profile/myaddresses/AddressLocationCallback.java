/*
 * Forwards a received location to the fragment's host together with the fragment's current address
 * count, where a null address list counts as zero.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.location.Location;

import lib.common.shared.support.core.internal.QrReaderListener;

public final class AddressLocationCallback implements QrReaderListener {
    public final MyAddressesFragment fragment;
    public AddressLocationCallback(MyAddressesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationReceived(Location location) {
        fragment.host.onLocationAddressCount(fragment.addresses != null ? fragment.addresses.size() : 0, location);
    }
}
