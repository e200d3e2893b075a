/*
 * Reacts to the user's located position by checking it against the geofence of the stored country.
 * A null location does nothing. When the location check is enabled and the point is outside the
 * fence, it either shows a default label or looks up stores there, handing them to
 * AddressValidationObserver with the validation of the country found at that point. Otherwise it
 * sets the change-location and deliver-to labels and validates the coordinates.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.sydevan.gms.map.LatLng;
import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.geocoder.Location;

import lib.common.shared.support.core.internal.CheckoutUtils;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.GeoFenceChecker;

public final class UserLocationObserver implements Observer {
    public final HomeFragment fragment;

    public UserLocationObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object data) {
        Location location = (Location) data;
        HomeFragment this$0 = fragment;
        this$0.getClass();

        if (location != null) {
            ConfigSyncManager.getInstance().prefManager.getClass();
            CheckoutUtils.getGeoFenceLatLngs(CheckoutUtils.findCountryByCode(PrefManager.getCountryCode().toUpperCase()));
            LatLng position = new LatLng(location.getLat(), location.getLng());
            ConfigSyncManager.getInstance().prefManager.getClass();
            // The stored country code is upper-cased before the lookup; for example, "ab" becomes
            // "AB".
            boolean insideCountry = GeoFenceChecker.containsLocation(position, CheckoutUtils.getGeoFenceLatLngs(CheckoutUtils.findCountryByCode(PrefManager.getCountryCode().toUpperCase())));
            // With the check disabled, the else branch runs for any position, inside or outside
            // the fence.
            if (PrefManager.getInstance().isLocationCheckEnabled() && !insideCountry) {
                // A null from findCountryByLatLng means no configured country contains the point.
                if (PrefManager.getInstance().isLocationCheckEnabled() && CheckoutUtils.findCountryByLatLng(position) == null)
                    this$0.showDefaultLocationLabel();
                else {
                    Double lat = location.getLat();
                    Double lng = location.getLng();
                    CountrySpecificValidation validation = CheckoutUtils.findCountryByLatLng(new LatLng(location.getLat(), location.getLng()));
                    // checkCountry true makes AddressValidationObserver offer the country-change
                    // dialog instead of setting the address label.
                    this$0.homeViewModel.fetchStoresByLocation(lat, lng).observe(this$0.getViewLifecycleOwner(), new AddressValidationObserver(this$0, true, validation));
                }
            } else {
                this$0.btnChangeLocation.setText(this$0.getString(R.string.change));
                this$0.btnChangeLocation.setVisibility(View.VISIBLE);
                this$0.tvDeliverTo.setText(this$0.getString(R.string.deliver_to).toUpperCase());
                // The tag text is cleared before validateLocation runs with an empty address and
                // zero for its last two arguments.
                this$0.tvTag.setText(null);
                this$0.validateLocation(location.getLat(), location.getLng(), "", 0, 0);
            }
            // Width fitting runs after either branch, for every non-null location.
            this$0.fitTagWidth();
        }
    }
}
