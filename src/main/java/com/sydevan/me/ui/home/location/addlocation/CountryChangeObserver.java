/*
 * Handles the result of a country switch on the carhop pickup screen. In every case it logs the
 * confirm event and hides the progress dialog. A non-null UserModel counts as success: the new
 * country is saved to preferences, the city field's flag is rebuilt from the saved value, the host
 * is told, location use and pickup state are reset, and the menu config is fetched again. A null
 * UserModel shows a generic error instead.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.EventObserver2;

public final class CountryChangeObserver implements Observer {
    public final CarhopFragment fragment;
    public final CountrySpecificValidation validation;

    public CountryChangeObserver(CarhopFragment carhopFragment, CountrySpecificValidation countrySpecificValidation) {
        this.fragment = carhopFragment;
        this.validation = countrySpecificValidation;
    }

    @Override
    public final void onChanged(Object obj) {
        UserModel userModel = (UserModel) obj;
        CarhopFragment carhopFragment = this.fragment;
        CountrySpecificValidation countrySpecificValidation = this.validation;
        // The event is logged before the result is checked, so failed switches are recorded too.
        // The repository's country code is read here, before the preference update below.
        carhopFragment.pickupViewModel.logAnalyticsEventWithParams(carhopFragment.pickupViewModel.pickupRepo.getCountryCode(), countrySpecificValidation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
        carhopFragment.hideProgressDialog();
        if (userModel != null) {
            carhopFragment.showStoreMarkers = true;
            PrefManager prefManager = ConfigSyncManager.getInstance().prefManager;
            String country = countrySpecificValidation.getCountry();
            prefManager.getClass();
            // The flag below is read back from preferences, so this save has to come first.
            PrefManager.setCountry(country);
            KFCAutoCompleteView kFCAutoCompleteView = carhopFragment.etCityAuto;
            String savedCountry = ConfigSyncManager.getInstance().prefManager.getCountry();
            ConfigSyncManager.getInstance().prefManager.getClass();
            kFCAutoCompleteView.setCountryFlag(CheckoutUtils.getCountryFlagIcon(PrefManager.getInstance().getFlagBaseUrl(), savedCountry));
            carhopFragment.host.onCountryChanged();
            // Location use is switched off and the view model reset before the menu config is
            // refetched.
            carhopFragment.isLocationAllowed = false;
            carhopFragment.pickupViewModel.reset();
            // The observer is bound to the view lifecycle owner, so LiveData removes it when the
            // fragment's view is destroyed.
            carhopFragment.pickupViewModel.fetchMenuConfig().observe(carhopFragment.getViewLifecycleOwner(), new EventObserver2(carhopFragment, 1));
            return;
        }
        carhopFragment.showErrorMessage(carhopFragment.getString(R.string.txt_something_went_wrong));
    }
}
