/*
 * Handles the nearest-store lookup for the dine-in fragment. Each change first hides the progress
 * dialog, and null or handled events stop there. A failed or empty result shows its own message,
 * or a generic error when it has none. Otherwise the city and store pickers are set by id, and the
 * selection source is recorded as the user's location.
 */
package com.sydevan.me.ui.home.location.dinein;

import android.location.Location;

import androidx.lifecycle.Observer;

import com.sydevan.gms.map.LatLng;
import com.kfc.qatar.R;
import com.torlevex.api.model.address.NearestStore;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;

/**
 * The nearest store to the user's position: its city and store are picked in the pickers; no
 * store (city or area 0) shows the no-store dialog. Serviceability is reported for "use my
 * location".
 */
public final class NearestStoreObserver implements Observer<Event<Result<NearestStore>>> {
    public final DineInFragment fragment;
    /**
     * Position the lookup was made for; its latitude and longitude go into the serviceability
     * event.
     */
    public final Location location;

    public NearestStoreObserver(DineInFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onChanged(Event<Result<NearestStore>> event) {
        fragment.hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        Result<NearestStore> result = event.getData();
        NearestStore nearestStore = result != null && result.isSuccessful() ? result.getData() : null;
        if (nearestStore == null) {
            fragment.showErrorMessage(result != null && result.getMsg() != null ? result.getMsg()
                    : fragment.getString(R.string.txt_something_went_wrong));
            return;
        }
        // Each picker is skipped when its view is null, so the lookup can finish before the views
        // exist.
        if (fragment.etCityAuto != null) {
            fragment.etCityAuto.selectItemById(nearestStore.getCityId());
        }
        if (fragment.etStoreAuto != null) {
            fragment.etStoreAuto.selectItemById(nearestStore.getAreaId());
        }
        // A store counts as serviceable only when both ids are non-zero; for example, city 12 with
        // area 0 is not serviceable.
        boolean serviceable = nearestStore.getCityId() != 0 && nearestStore.getAreaId() != 0;
        // The no-store dialog and the analytics event appear only for a location the user
        // requested, but the pickers are set either way.
        if (fragment.locationRequested) {
            if (!serviceable) {
                fragment.showNoStoreDialog();
            }
            fragment.viewModel.logServiceabilityEvent(5, serviceable ? "IsServiceable" : "IsNotServiceable", true,
                    new LatLng(location.getLatitude(), location.getLongitude()), "Pickup (Dine In)");
        }
        fragment.selectionSource = "UseMyLocation";
    }
}
