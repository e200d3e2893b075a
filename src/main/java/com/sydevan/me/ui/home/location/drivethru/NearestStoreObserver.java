/*
 * Handles the nearest-store lookup for a location captured at construction. Every event hides the
 * progress dialog, and only events not yet handled go further. A successful result with a store
 * preselects the city and store auto-completes by the returned ids and marks the address source as
 * use-my-location. A failure, or a success without a store, shows an error instead. Lookups that
 * find no serviceable store are logged with the captured coordinates.
 */
package com.sydevan.me.ui.home.location.drivethru;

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

public final class NearestStoreObserver implements Observer {
    public final DriveThruFragment fragment;

    public final Location location;

    public NearestStoreObserver(DriveThruFragment fragment, Location location) {
        this.fragment = fragment;
        this.location = location;
    }

    @Override
    public final void onChanged(Object value) {
        Event event = (Event) value;
        fragment.hideProgressDialog();
        // The handled check keeps an event that is delivered again from repeating the selection or
        // the error.
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            boolean successful = result.isSuccessful();
            AppResources.LocalizationHelper localization = AppResources.localization;
            if (successful) {
                NearestStore nearestStore = (NearestStore) result.getData();
                Location location = this.location;
                if (nearestStore != null) {
                    KFCAutoCompleteView cityView = fragment.etCityAuto;
                    if (cityView != null) {
                        cityView.setSelectedId(nearestStore.getCityId());
                    }

                    KFCAutoCompleteView storeView = this.fragment.etStoreAuto;
                    if (storeView != null) {
                        storeView.setSelectedId(nearestStore.getAreaId());
                    }

                    // A zero id counts as no city or no store. For example, cityId 12 with areaId
                    // 0 shows the no-store error and logs the event, but only when the user asked
                    // for their location.
                    if (this.fragment.useMyLocationRequested && (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0)) {
                        this.fragment.showNoStoreError();
                        this.fragment.viewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
                    }

                    this.fragment.addressSource = "UseMyLocation";
                } else {
                    if (result.getData() != null) {
                        this.fragment.showErrorMessage(result.getMsg());
                    } else {
                        this.fragment.showErrorMessage(localization.from(App.instance).getString(R.string.txt_something_went_wrong));
                    }

                    this.fragment.viewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "DriveThru");
                }

                return;
            }

            // On failure the server message is shown only when the result carries data; otherwise
            // the localized generic error is used.
            if (result.getData() != null) {
                this.fragment.showErrorMessage(result.getMsg());
            } else {
                this.fragment.showErrorMessage(localization.from(App.instance).getString(R.string.txt_something_went_wrong));
            }
        }

    }
}
