/*
 * One class serves two screens. The constructor that runs sets exactly one of fragment or
 * deliveryFragment, and onChanged dispatches on whether fragment is null. Both paths hide the
 * progress dialog first, skip null or already-handled events, and expect the event data to be a
 * Result that wraps a NearestStore. When the screen asked for the device location, a
 * serviceability event is logged with the captured coordinates. Failed results show the server
 * message or a generic string.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.location.Location;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.App;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.kfc.qatar.R;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;

/**
 * Handles the nearest-store lookup for the device location on the pickup screens: for carhop it
 * preselects city and area and logs whether the spot is serviceable; for the pickup form it fills
 * the city and store pickers from it.
 */
public final class NearestStoreObserver implements Observer {
    /**
     * Set only by the carhop constructor. When it is null, onChanged takes the pickup path.
     */
    public final CarhopFragment fragment;
    /**
     * Set only by the pickup constructor; the carhop path never reads it.
     */
    public final DeliveryPickupFragment deliveryFragment;
    /**
     * Its latitude and longitude go into every serviceability event on both paths.
     */
    public final Location location;

    public NearestStoreObserver(CarhopFragment carhopFragment, Location location) {
        this.fragment = carhopFragment;
        this.deliveryFragment = null;
        this.location = location;
    }

    public NearestStoreObserver(DeliveryPickupFragment deliveryFragment, Location location) {
        this.fragment = null;
        this.deliveryFragment = deliveryFragment;
        this.location = location;
    }

    @Override
    public final void onChanged(Object obj) {
        // With the pickup constructor, fragment is null, so the else branch runs.
        if (fragment != null) {
            onCarhopResult(obj);
        } else {
            onPickupResult(obj);
        }
    }

    private void onCarhopResult(Object obj) {
        Event event = (Event) obj;
        CarhopFragment carhopFragment = this.fragment;
        Location location = this.location;
        // The dialog is hidden before the event checks, so it closes even when the event is
        // skipped.
        carhopFragment.hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result.isSuccessful()) {
                NearestStore nearestStore = (NearestStore) result.getData();
                if (nearestStore != null) {
                    KFCAutoCompleteView cityAuto = carhopFragment.etCityAuto;
                    if (cityAuto != null) {
                        // The ids are applied even when they are zero. The zero check below only
                        // picks the dialog and the log entry.
                        cityAuto.setSelectedId(nearestStore.getCityId());
                    }
                    KFCAutoCompleteView storeAuto = carhopFragment.etStoreAuto;
                    if (storeAuto != null) {
                        storeAuto.setSelectedId(nearestStore.getAreaId());
                    }
                    // With locationRequested true, cityId 12 and areaId 0 show the no-store dialog
                    // and log IsNotServiceable, while cityId 12 and areaId 4 log IsServiceable.
                    // With locationRequested false, neither is logged.
                    if (carhopFragment.locationRequested && (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0)) {
                        carhopFragment.showNoStoreDialog();
                        carhopFragment.pickupViewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                    } else if (carhopFragment.locationRequested) {
                        // This runs only when the not-serviceable branch above did not, so a zero
                        // id logs a single event.
                        carhopFragment.pickupViewModel.logServiceabilityEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                    }
                    // Set whenever a store came back, serviceable or not.
                    carhopFragment.pickupSource = "UseMyLocation";
                } else {
                    if (result.getData() != null) {
                        carhopFragment.showErrorMessage(result.getMsg());
                    } else {
                        carhopFragment.showErrorMessage(AppResources.Companion.getInstance(App.context).getString(R.string.txt_something_went_wrong));
                    }
                    // A successful result without a store logs IsNotServiceable here. An
                    // unsuccessful result only shows a message.
                    carhopFragment.pickupViewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                }
            } else if (result.getData() != null) {
                carhopFragment.showErrorMessage(result.getMsg());
            } else {
                carhopFragment.showErrorMessage(AppResources.Companion.getInstance(App.context).getString(R.string.txt_something_went_wrong));
            }
        }
    }

    private void onPickupResult(Object obj) {
        Event event = (Event) obj;
        DeliveryPickupFragment deliveryPickupFragment = deliveryFragment;
        deliveryPickupFragment.hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        Result result = (Result) event.getData();
        boolean successful = result.isSuccessful();
        AppResources.Companion appResources = AppResources.Companion;
        Location location = this.location;
        if (successful) {
            NearestStore nearestStore = (NearestStore) result.getData();
            if (nearestStore != null) {
                KFCAutoCompleteView cityAuto = deliveryPickupFragment.etCityAuto;
                if (cityAuto != null) {
                    // The pickup form uses selectItemById, where the carhop path uses
                    // setSelectedId. Both receive the raw ids, zero included.
                    cityAuto.selectItemById(nearestStore.getCityId());
                }
                KFCAutoCompleteView storeAuto = deliveryPickupFragment.etStoreAuto;
                if (storeAuto != null) {
                    storeAuto.selectItemById(nearestStore.getAreaId());
                }
                // When the flag is false, neither the no-store error nor any serviceability event
                // is produced, though the fields are still filled.
                if (deliveryPickupFragment.isLocationRequested) {
                    // A missing city or area means the location cannot be served
                    if (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0) {
                        deliveryPickupFragment.showNoStoreError();
                        deliveryPickupFragment.pickupViewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    } else {
                        deliveryPickupFragment.pickupViewModel.logServiceabilityEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    }
                }
                // inputMode becomes UseMyLocation even after the no-store error, matching
                // pickupSource on the carhop path.
                deliveryPickupFragment.inputMode = "UseMyLocation";
                return;
            }
            if (result.getData() != null) {
                deliveryPickupFragment.showErrorMessage(result.getMsg());
            } else {
                deliveryPickupFragment.showErrorMessage(appResources.getInstance(App.instance).getString(R.string.txt_something_went_wrong));
            }
            // This uses the Pickup(Store) label, where the carhop path uses Pickup(CarHop), so the
            // two screens are told apart in the logged events.
            deliveryPickupFragment.pickupViewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
            return;
        }
        // An unsuccessful result only shows a message; unlike the branch above, no serviceability
        // event is logged.
        if (result.getData() != null) {
            deliveryPickupFragment.showErrorMessage(result.getMsg());
        } else {
            deliveryPickupFragment.showErrorMessage(appResources.getInstance(App.instance).getString(R.string.txt_something_went_wrong));
        }
    }
}
