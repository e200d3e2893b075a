/*
 * Completes a pickup country change once the updated user model arrives. It logs the old and new
 * country and hides the progress dialog. A null user shows a generic error. Otherwise it saves the
 * new country, updates the city field's flag and notifies the listener. It then refreshes the view
 * model and reloads the menu config and pickup locations.
 */
package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.CheckoutUtils;
import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ConfigSyncManager;
import lib.common.shared.support.core.internal.EventViewModel;

public final class PickupCountryChangeObserver implements Observer {
    public final DeliveryPickupFragment deliveryFragment;
    /**
     * Entry for the country being switched to; its getCountry value is both logged and saved.
     */
    public final CountrySpecificValidation validation;

    public PickupCountryChangeObserver(DeliveryPickupFragment deliveryPickupFragment, CountrySpecificValidation countrySpecificValidation) {
        this.deliveryFragment = deliveryPickupFragment;
        this.validation = countrySpecificValidation;
    }

    @Override
    public final void onChanged(Object obj) {
        UserModel userModel = (UserModel) obj;
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        EventViewModel pickupViewModel = deliveryPickupFragment.pickupViewModel;
        // This is read before PrefManager.setCountry runs, so it still holds the previous country
        // for the analytics event.
        String oldCountryCode = pickupViewModel.configRepository.getCountryCode();
        pickupViewModel.logAnalyticsEventWithParams(oldCountryCode, this.validation.getCountry(), "ChangeCountryOnPickup", "Confirm", false);
        deliveryPickupFragment.hideProgressDialog();
        // The analytics call above already used pickupViewModel, so this null check can only
        // catch a null user model.
        if (userModel == null || deliveryPickupFragment.pickupViewModel == null) {
            deliveryPickupFragment.showErrorMessage(deliveryPickupFragment.getString(R.string.txt_something_went_wrong));
            return;
        }
        deliveryPickupFragment.forceRefresh = true;
        ConfigSyncManager.getInstance().prefManager.getClass();
        PrefManager.setCountry(this.validation.getCountry());
        deliveryPickupFragment.etCityAuto.setCountryFlag(CheckoutUtils.getCountryFlagIcon(ConfigSyncManager.getInstance().prefManager.getFlagBaseUrl(), ConfigSyncManager.getInstance().prefManager.getCountryCode()));
        deliveryPickupFragment.listener.onCountryChanged();
        // This is turned off so that the city list reload that follows does not start a location
        // fetch, because CityListObserver checks this flag.
        deliveryPickupFragment.canRequestLocation = false;
        deliveryPickupFragment.pickupViewModel.refresh();
        // Pickup locations load after the menu config event is observed even when that event is
        // null or already handled, so the city list is still reloaded.
        deliveryPickupFragment.pickupViewModel.fetchMenuConfig().observe(deliveryPickupFragment.getViewLifecycleOwner(), event -> {
            // The new country's menu is taken and its cities and stores are listed.
            if (event != null && !event.isAlreadyHandled()) {
                deliveryPickupFragment.pickupViewModel.setMenuConfig(event.getData());
            }
            deliveryPickupFragment.pickupViewModel.loadPickupLocations();
        });
    }
}
