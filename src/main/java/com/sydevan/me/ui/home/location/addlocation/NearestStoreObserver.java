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
 * Handles the nearest-store lookup for the device location, preselecting city and area and logging
 * whether the spot is serviceable.
 */
public final class NearestStoreObserver implements Observer {
    public final CarhopFragment fragment;
    public final Location location;

    public NearestStoreObserver(CarhopFragment carhopFragment, Location location) {
        this.fragment = carhopFragment;
        this.location = location;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        CarhopFragment carhopFragment = this.fragment;
        Location location = this.location;
        // The progress dialog is hidden for every emission, including null or already handled
        // events.
        carhopFragment.hideProgressDialog();
        // Events are consumed once, so a re-delivered value after a configuration change is
        // ignored.
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result.isSuccessful()) {
                NearestStore nearestStore = (NearestStore) result.getData();
                if (nearestStore != null) {
                    KFCAutoCompleteView kFCAutoCompleteView = carhopFragment.etCityAuto;
                    if (kFCAutoCompleteView != null) {
                        kFCAutoCompleteView.setSelectedId(nearestStore.getCityId());
                    }
                    KFCAutoCompleteView kFCAutoCompleteView2 = carhopFragment.etStoreAuto;
                    if (kFCAutoCompleteView2 != null) {
                        kFCAutoCompleteView2.setSelectedId(nearestStore.getAreaId());
                    }
                    // A zero city or area id means no serviceable store matched; logged only when
                    // the user asked for their location.
                    if (carhopFragment.locationRequested && (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0)) {
                        carhopFragment.showStoreNotFoundDialog();
                        carhopFragment.pickupViewModel.logLocationEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                    }
                    // This runs even after the not-serviceable branch above, so a zero id logs
                    // both events.
                    if (carhopFragment.locationRequested) {
                        carhopFragment.pickupViewModel.logLocationEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                    }
                    // Marks the pickup as coming from the device location for later analytics.
                    carhopFragment.pickupSource = "UseMyLocation";
                } else {
                    // The message is shown only when the result carries data; otherwise a generic
                    // localized error is used.
                    if (result.getData() != null) {
                        carhopFragment.showError(result.getMsg());
                    } else {
                        carhopFragment.showError(AppResources.Companion.getInstance(App.context).getString(R.string.txt_something_went_wrong));
                    }
                    carhopFragment.pickupViewModel.logLocationEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(CarHop)");
                }
            } else if (result.getData() != null) {
                carhopFragment.showError(result.getMsg());
            } else {
                carhopFragment.showError(AppResources.Companion.getInstance(App.context).getString(R.string.txt_something_went_wrong));
            }
        }
    }
}
