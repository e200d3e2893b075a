/*
 * Fills the fragment's city list from a pickup locations event and gives a copy to the city
 * auto-complete. Every event hides the progress dialog. An unhandled event first registers the
 * fragment for network updates if the network is available and location was requested. It then
 * drops entries matched by the pickup filter and keeps only locations that offer drive-thru.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.NetworkUtils4;
import lib.common.shared.support.core.internal.PickupLocationFilter;

public final class PickupLocationsObserver implements Observer {
    public final DriveThruFragment fragment;

    public PickupLocationsObserver(DriveThruFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        Event event = (Event) value;
        this.fragment.hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            List locations = (List) event.getData();
            if (NetworkUtils4.isAvailable(fragment.getActivity()) && NetworkUtils4.isAvailable(fragment.getActivity()) && fragment.locationRequested) {
                NetworkUtils4.register(fragment.getActivity(), fragment);
            }

            // Cleared before refilling, so each event replaces the list instead of adding to it.
            fragment.cityList.clear();
            locations.removeIf(new PickupLocationFilter());
            ArrayList cityList = fragment.cityList;
            ArrayList filtered;
            if (locations.size() > 0) {
                // Keep only locations that have at least one drive-thru store
                filtered = new ArrayList<>();
                for (PickupLocation location : (List<PickupLocation>) locations) {
                    for (Store store : location.getStores()) {
                        // A location is kept once any of its stores has driveThru equal to 1; the
                        // break stops it from being added twice, so stores flagged 1, 0, 1 add the
                        // location once.
                        if (store.getServices().getDriveThru() == 1) {
                            filtered.add(location);
                            break;
                        }
                    }
                }
            } else {
                filtered = new ArrayList<>(locations);
            }

            cityList.addAll(filtered);
            // The view gets its own new list, so later changes to cityList do not reach it
            // directly.
            fragment.etCityAuto.setAutoCompleteList(new ArrayList<>(fragment.cityList));
        }

    }
}
