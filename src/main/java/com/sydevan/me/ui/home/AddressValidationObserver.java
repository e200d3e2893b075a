/*
 * Handles a resolved address in one of two modes chosen by checkCountry. With checkCountry true,
 * it compares the address country with the given validation's short name and opens the
 * country-change dialog only when the stored popup interval has expired. With checkCountry false,
 * it sets the home address label only when the address country matches the selected country.
 */
package com.sydevan.me.ui.home;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.CountrySpecificValidation;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.LocationData;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.ViewUtils;

public final class AddressValidationObserver implements Observer {
    public final HomeFragment fragment;
    public final boolean checkCountry;
    public final CountrySpecificValidation validation;

    public AddressValidationObserver(HomeFragment fragment, boolean checkCountry, CountrySpecificValidation validation) {
        this.fragment = fragment;
        this.checkCountry = checkCountry;
        this.validation = validation;
    }

    @Override
    public final void onChanged(Object dataAddress) {
        LocationData userAddressData = (LocationData) dataAddress;
        HomeFragment this$0 = fragment;
        this$0.getClass();
        // An empty address skips everything below, including the textLiveData reset.
        if (!TextFormatUtils.isEmpty(userAddressData.address)) {
            String countryName = userAddressData.countryName;
            // A null validation or a country name that differs, compared ignoring case, shows no
            // dialog.
            if (checkCountry && validation != null && validation.getShortCountryName().equalsIgnoreCase(countryName)) {
                this$0.homeViewModel.dataSource.localStore.prefManager.getClass();
                long lastCountryShownTime = PrefManager.getLastCountryPopupTime();
                this$0.homeViewModel.dataSource.localStore.prefManager.getClass();
                int numHoursForMessageToShow = (int) (long) PrefManager.getCountryPopupHours();
                // The dialog opens only when ViewUtils.isExpired returns true for the stored hour
                // count and the last popup time.
                if (ViewUtils.isExpired(numHoursForMessageToShow, lastCountryShownTime)) {
                    this$0.showCountryChangeDialog(validation, userAddressData);
                }
            }
            if (!checkCountry) {
                PrefManager.getInstance().getClass();
                if (PrefManager.getSelectedCountry().equalsIgnoreCase(countryName))
                    this$0.tvAdress.setText(userAddressData.address);
            }
            // Reset to null after every non-empty address, in either mode.
            this$0.homeViewModel.textLiveData.setValue(null);
        }
    }
}
