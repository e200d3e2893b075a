/*
 * Reacts to the result of a country change started from the drive-thru screen. Every result is
 * first logged as a confirm event, using the old country from the repository and the new one from
 * the validation, and the progress dialog is hidden. A non-null user saves the new country,
 * updates the city field's flag, notifies the host, refreshes the view model and observes the menu
 * config. A null user only shows a generic error.
 */
package com.sydevan.me.ui.home.location.drivethru;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.BannerObserver;
import lib.common.shared.support.core.internal.CheckoutUtils;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.EventViewModel;

public final class CountryChangeObserver implements Observer {
    public final DriveThruFragment fragment;

    public final CountrySpecificValidation validation;

    public CountryChangeObserver(DriveThruFragment fragment, CountrySpecificValidation validation) {
        this.fragment = fragment;
        this.validation = validation;
    }

    @Override
    public final void onChanged(Object value) {
        UserModel userModel = (UserModel) value;
        EventViewModel viewModel = this.fragment.viewModel;
        // Read before saveCountry runs below, so the event records the country being left rather
        // than the new one.
        String currentCountry = viewModel.dataRepository.getCountryCode();
        viewModel.logAnalyticsEventWithParams(currentCountry, this.validation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
        this.fragment.hideProgressDialog();
        if (userModel != null) {
            this.fragment.showMapOnly = true;
            ConfigSyncManager configSyncManager = ConfigSyncManager.getInstance();
            PrefManager prefManager = configSyncManager.prefManager;
            String country = this.validation.getCountry();
            // Saved before the flag lookup, which reads the selected country back from preferences
            // instead of using the validation's value.
            prefManager.saveCountry(country);
            KFCAutoCompleteView cityView = this.fragment.etCityAuto;
            String selectedCountry = ConfigSyncManager.getInstance().prefManager.getSelectedCountry();
            prefManager = ConfigSyncManager.getInstance().prefManager;
            cityView.setCountryFlag(CheckoutUtils.getCountryFlagIcon(prefManager.getFlagBaseUrl(), selectedCountry));
            this.fragment.host.onCart();
            this.fragment.viewModel.refresh();
            // Tied to the view lifecycle owner, so this observation stops when the fragment's view
            // is destroyed.
            this.fragment.viewModel.fetchMenuConfig().observe(this.fragment.getViewLifecycleOwner(), new BannerObserver(this.fragment, 3));
        } else {
            this.fragment.showErrorMessage(this.fragment.getString(R.string.txt_something_went_wrong));
        }

    }
}
