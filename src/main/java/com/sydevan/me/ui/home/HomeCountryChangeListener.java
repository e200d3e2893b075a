/*
 * Passes the country picked in the change-country sheet on to the home fragment's country switch.
 */
package com.sydevan.me.ui.home;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.config.CountrySpecificValidation;

/** The country picked in the home screen's change-country sheet. */
public final class HomeCountryChangeListener implements DialogUtils.CountryChangeListener {
    public final HomeFragment fragment;

    public HomeCountryChangeListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountrySelected(CountrySpecificValidation validation) {
        // changeCountry does nothing for a null validation or for the country already selected;
        // otherwise it shows a loader until the server confirms the switch.
        fragment.changeCountry(validation);
    }
}
