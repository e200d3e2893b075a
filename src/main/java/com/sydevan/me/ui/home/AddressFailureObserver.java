package com.sydevan.me.ui.home;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.FailureResponse;

import lib.common.shared.support.core.internal.LocationData;

/** The address of a location the server could not serve: shown with the failure it gave. */
public final class AddressFailureObserver implements Observer {
    public final HomeFragment fragment;
    public final FailureResponse response;

    public AddressFailureObserver(HomeFragment fragment, FailureResponse response) {
        this.fragment = fragment;
        this.response = response;
    }

    @Override
    public final void onChanged(Object data) {
        LocationData locationData = (LocationData) data;
        fragment.showAddressError(locationData == null ? null : locationData.address, response);
    }
}
