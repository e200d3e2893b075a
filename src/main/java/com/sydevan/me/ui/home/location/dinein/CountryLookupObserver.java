package com.sydevan.me.ui.home.location.dinein;

import android.location.Location;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.config.CountrySpecificValidation;

import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.LocationData;

/**
 * The country found at the user's position (without geofencing). Inside the selected country the
 * nearest store is looked up; a known other country is offered in the country sheet, and an unknown
 * one offers the selected country again.
 */
public final class CountryLookupObserver implements Observer<LocationData> {
    public final DineInFragment fragment;
    public final CountrySpecificValidation validation;
    public final Location location;

    public CountryLookupObserver(DineInFragment fragment, CountrySpecificValidation validation, Location location) {
        this.fragment = fragment;
        this.validation = validation;
        this.location = location;
    }

    @Override
    public final void onChanged(LocationData data) {
        String country = data != null ? data.shortCountryName : "";
        if (country.isEmpty()) {
            fragment.checkCountryMismatch(validation, validation, null, location);
            return;
        }
        if (country.equalsIgnoreCase(validation.getShortCountryName())) {
            fragment.viewModel.fetchNearestStore(location.getLatitude(), location.getLongitude())
                    .observe(fragment.getViewLifecycleOwner(), new NearestStoreObserver(fragment, location));
            return;
        }
        CountrySpecificValidation found = CheckoutUtils.findCountryByShortName(country);
        fragment.checkCountryMismatch(validation, found != null ? found : validation, data, null);
    }
}
