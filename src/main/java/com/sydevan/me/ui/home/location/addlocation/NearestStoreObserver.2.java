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
 * Handles the nearest-store lookup result for the pickup form and fills the city and store pickers
 * from it.
 */
public final class NearestStoreObserver implements Observer {
    public final DeliveryPickupFragment deliveryFragment;
    public final Location location;

    public NearestStoreObserver(DeliveryPickupFragment deliveryFragment, Location location) {
        this.deliveryFragment = deliveryFragment;
        this.location = location;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        DeliveryPickupFragment deliveryPickupFragment = deliveryFragment;
        // The progress dialog is hidden before the null and handled checks, so it closes even when
        // the event is ignored.
        deliveryPickupFragment.hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        // Assumes a non-null event always carries a Result; anything else would throw here.
        Result result = (Result) event.getData();
        boolean successful = result.isSuccessful();
        AppResources.Companion appResources = AppResources.Companion;
        Location location = this.location;
        if (successful) {
            NearestStore nearestStore = (NearestStore) result.getData();
            if (nearestStore != null) {
                KFCAutoCompleteView kFCAutoCompleteView = deliveryPickupFragment.etCityAuto;
                if (kFCAutoCompleteView != null) {
                    // Both pickers are optional views, so each selection is skipped when its view
                    // is null.
                    kFCAutoCompleteView.selectItemById(nearestStore.getCityId());
                }
                KFCAutoCompleteView kFCAutoCompleteView2 = deliveryPickupFragment.etStoreAuto;
                if (kFCAutoCompleteView2 != null) {
                    kFCAutoCompleteView2.selectItemById(nearestStore.getAreaId());
                }
                // Serviceability is logged only when the lookup came from the device location, and
                // that location must then be non-null.
                if (deliveryPickupFragment.isUseMyLocation) {
                    // A missing city or area means the location cannot be served
                    if (nearestStore.getCityId() == 0 || nearestStore.getAreaId() == 0) {
                        deliveryPickupFragment.onLocationNotServiceable();
                        deliveryPickupFragment.instructionsViewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    } else {
                        deliveryPickupFragment.instructionsViewModel.logServiceabilityEvent(5, "IsServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
                    }
                }
                // Set on every non-null store result, even when the location was reported as not
                // serviceable.
                deliveryPickupFragment.selectedLocationSource = "UseMyLocation";
                return;
            }
            // Reached when the result is successful but its data is not a usable store; the server
            // message is shown only if some data came back.
            if (result.getData() != null) {
                deliveryPickupFragment.showErrorMessage(result.getMsg());
            } else {
                deliveryPickupFragment.showErrorMessage(appResources.getInstance(App.instance).getString(R.string.txt_something_went_wrong));
            }
            // A successful call without a store still counts as not serviceable for analytics.
            deliveryPickupFragment.instructionsViewModel.logServiceabilityEvent(5, "IsNotServiceable", true, new LatLng(location.getLatitude(), location.getLongitude()), "Pickup(Store)");
            return;
        }
        // On failure the server message is used only when data is present, otherwise the generic
        // error string is shown.
        if (result.getData() != null) {
            deliveryPickupFragment.showErrorMessage(result.getMsg());
        } else {
            deliveryPickupFragment.showErrorMessage(appResources.getInstance(App.instance).getString(R.string.txt_something_went_wrong));
        }
    }
}
