/*
 * Receives the list of pickup locations for the carhop screen and fills its city autocomplete.
 * When the network is available and location is allowed, it first starts a request through
 * NetworkUtils4. The event's list is then filtered in place with PickupLocationFilter, and a copy
 * becomes storeList. searchResults is rebuilt from only those locations that have at least one
 * store with the CarHop service flag equal to 1.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.torlevex.api.model.address.PickupLocation;
import com.torlevex.api.model.address.Store;
import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.InstructionsViewModel;
import lib.common.shared.support.core.internal.NetworkUtils4;
import lib.common.shared.support.core.internal.PickupLocationFilter;

public final class PickupLocationsObserver implements Observer {
    public final CarhopFragment fragment;

    public PickupLocationsObserver(CarhopFragment carhopFragment) {
        this.fragment = carhopFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        CarhopFragment carhopFragment = this.fragment;
        carhopFragment.hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            List list = (List) event.getData();
            // The request needs both network availability and isLocationAllowed.
            // CountryChangeObserver clears that flag after a country switch, so no request follows
            // there.
            if (NetworkUtils4.isAvailable(carhopFragment.getActivity()) && NetworkUtils4.isAvailable(carhopFragment.getActivity()) && carhopFragment.isLocationAllowed) {
                NetworkUtils4.request(carhopFragment.getActivity(), carhopFragment);
            }
            // Cleared first so that each delivery replaces the results instead of appending to
            // them.
            carhopFragment.searchResults.clear();
            // removeIf changes the list object carried by the event itself, not a copy.
            list.removeIf(new PickupLocationFilter());
            carhopFragment.storeList = new ArrayList<>(list);
            ArrayList searchResults = carhopFragment.searchResults;
            InstructionsViewModel instructionsViewModel = carhopFragment.pickupViewModel;
            instructionsViewModel.getClass();
            ArrayList carhopLocations = new ArrayList();
            // For an empty list, the else branch copies it, so carhopLocations is empty either
            // way.
            if (list.size() > 0) {
                // keep only locations that have at least one car-hop store
                for (PickupLocation pickupLocation : (List<PickupLocation>) list) {
                    // For example, a location whose stores have flags 0, 1, 1 is added once, at
                    // the first 1, where the loop breaks; a location with 0, 0 is skipped.
                    Iterator<Store> it = pickupLocation.getStores().iterator();
                    while (true) {
                        if (it.hasNext()) {
                            if (it.next().getServices().getCarHop() == 1) {
                                carhopLocations.add(pickupLocation);
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                }
            } else {
                carhopLocations = new ArrayList(list);
            }
            searchResults.addAll(carhopLocations);
            // The autocomplete receives its own copy of searchResults.
            carhopFragment.etCityAuto.setAutoCompleteList(new ArrayList<>(carhopFragment.searchResults));
        }
    }
}
