/*
 * Fills the fragment's city autocomplete from an event that carries the pickup location list. The
 * progress dialog is hidden on every change, including null or already handled events. After that,
 * a current-location fetch may start, and the filtered list is copied into the cached list and the
 * store list.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.torlevex.api.model.base.Event;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.PickupLocationFilter;
import lib.common.shared.support.core.internal.NetworkUtils4;

public final class CityListObserver implements Observer {
    public final DeliveryPickupFragment deliveryFragment;

    public CityListObserver(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        deliveryPickupFragment.hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        List list = (List) event.getData();
        // A fetch starts only when location is enabled and the fragment still allows location
        // requests; the fragment itself receives the fetched location.
        if (NetworkUtils4.isLocationEnabled(deliveryPickupFragment.getActivity()) && NetworkUtils4.isLocationEnabled(deliveryPickupFragment.getActivity()) && deliveryPickupFragment.canRequestLocation) {
            NetworkUtils4.fetchCurrentLocation(deliveryPickupFragment.getActivity(), deliveryPickupFragment);
        }
        deliveryPickupFragment.storeList.clear();
        // Drop the entries rejected by the filter before showing the list
        list.removeIf(new PickupLocationFilter());
        // The cached copy and the autocomplete list are each new ArrayLists, so later changes to
        // storeList leave them as they are.
        deliveryPickupFragment.cachedStores = new ArrayList<>(list);
        deliveryPickupFragment.storeList.addAll(list);
        deliveryPickupFragment.etCityAuto.setAutoCompleteList(new ArrayList<>(deliveryPickupFragment.storeList));
    }
}
