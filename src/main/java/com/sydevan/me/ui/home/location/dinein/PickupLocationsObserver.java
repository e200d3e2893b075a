/*
 * Hides the progress dialog, then filters the fetched locations down to cities with a dine-in
 * store. The result goes into the fragment's pickupLocations, cachedStores and city picker, each
 * as its own list.
 */
package com.sydevan.me.ui.home.location.dinein;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;

import lib.common.shared.support.core.internal.PickupLocationFilter;

/** Fills the city picker with the cities that have a dine-in store. */
public final class PickupLocationsObserver implements Observer<Event<List<PickupLocation>>> {
    public final DineInFragment fragment;

    public PickupLocationsObserver(DineInFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Event<List<PickupLocation>> event) {
        fragment.hideProgressDialog();
        // The dialog is hidden before this check, so a null or already handled event still
        // dismisses it.
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        // Copied so that removeIf does not alter the event's list.
        List<PickupLocation> locations = new ArrayList<>(event.getData());
        locations.removeIf(new PickupLocationFilter());
        ArrayList<PickupLocation> cities = new ArrayList<>();
        for (PickupLocation location : locations) {
            for (Store store : location.getStores()) {
                // A city is kept once it has a store whose din service value is 1.
                if (store.getServices() != null && store.getServices().getDin() == 1) {
                    cities.add(location);
                    // Stops at the first match, so a city whose stores have din values 0, 1, 1 is
                    // added once, at its second store.
                    break;
                }
            }
        }
        // Three separate lists over the same city objects, so adding to or removing from one does
        // not change the others.
        fragment.pickupLocations = cities;
        fragment.cachedStores = new ArrayList<>(cities);
        fragment.etCityAuto.setAutoCompleteList(new ArrayList<>(cities));
    }
}
