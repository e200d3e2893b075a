/*
 * Handles the server's answer to a country change. It logs the choice and hides the progress
 * dialog whatever the outcome. A null answer shows an error and changes nothing. Otherwise the new
 * country is stored, its flag shown and the host told, and then the menu config is fetched. Only
 * when that reply arrives are the pickup locations fetched and any pending intent sent again.
 */
package com.sydevan.me.ui.home.location.dinein;

import androidx.lifecycle.Observer;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.CheckoutUtils;

/**
 * The server switched (or refused to switch) the user's country: on success the new country is
 * stored, its flag shown, and its menu and cities loaded.
 */
public final class CountryResolveObserver implements Observer<UserModel> {
    public final DineInFragment fragment;
    public final CountrySpecificValidation validation;

    public CountryResolveObserver(DineInFragment fragment, CountrySpecificValidation validation) {
        this.fragment = fragment;
        this.validation = validation;
    }

    @Override
    public final void onChanged(UserModel userModel) {
        // Logged before the null check, so refused switches are recorded too, with the old country
        // code beside the new country.
        fragment.viewModel.logAnalyticsEventWithParams(fragment.viewModel.configRepo.getCountryCode(), validation.getCountry(),
                "ChangeCountryOnPickup", "Confirm", false);
        fragment.hideProgressDialog();
        // A null user model leaves the preference, flag and lists as they were.
        if (userModel == null) {
            fragment.showErrorMessage(fragment.getString(R.string.txt_something_went_wrong));
            return;
        }
        // Set only on success.
        fragment.useMapLocation = true;
        PrefManager.setCountry(validation.getCountry());
        fragment.etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(PrefManager.getInstance().getFlagBaseUrl(), validation.getCountry()));
        fragment.host.onCountryChanged();
        fragment.viewModel.refresh();
        // Observed on the view's lifecycle owner, so the callback stops with the view.
        fragment.viewModel.fetchMenuConfig().observe(fragment.getViewLifecycleOwner(), event -> {
            // The new country's menu is taken and its cities and stores are listed.
            if (event != null && !event.isAlreadyHandled()) {
                fragment.viewModel.setMenuConfig(event.getData());
            }
            fragment.viewModel.fetchPickupLocations();
            // Replayed after fetchPickupLocations has been started.
            if (fragment.pendingIntent != null) {
                fragment.viewModel.emitIntent(fragment.pendingIntent);
            }
        });
    }
}
