/*
 * Handles the two outcomes of the change-country popup. Picking a country that differs, ignoring
 * case, from the default country records the change time, sets the shared flag, sends two
 * analytics calls and hands the listener the validation found for that country in the list;
 * picking null or the default country only closes the popup. Dismissing without a pick logs a
 * cancel event when a current country is known, then always sets the shared flag and sends the
 * "Not now" analytics.
 */
package com.sydevan.me.util;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.countrymanager.model.CountriesData;

import java.util.List;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.BundleFactory;
import lib.common.shared.support.core.internal.ChangeCountryDialog;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.CountryCodeProvider;

/**
 * Callback of the change-country popup. Dismisses the dialog; on a country other than the
 * default one, stores the change time, marks the change, logs analytics and passes the matching
 * country-specific validation to the listener. On dismissal it logs the cancel events.
 */
public final class CountryChangeCallback implements ChangeCountryDialog {
    public final com.google.android.material.bottomsheet.BottomSheetDialog dialog;
    /**
     * One-element array shared with the creator, so setting index 0 here is visible to whoever
     * holds the same array.
     */
    public final boolean[] changedFlags;
    public final String sourceScreen;
    public final CountrySpecificValidation currentValidation;
    public final DialogUtils.CountryChangeListener countryCallback;
    public final List countries;

    public CountryChangeCallback(com.google.android.material.bottomsheet.BottomSheetDialog dialog, boolean[] changedFlags,
                                 String sourceScreen, CountrySpecificValidation currentValidation,
                                 DialogUtils.CountryChangeListener countryCallback, List countries) {
        this.dialog = dialog;
        this.changedFlags = changedFlags;
        this.sourceScreen = sourceScreen;
        this.currentValidation = currentValidation;
        this.countryCallback = countryCallback;
        this.countries = countries;
    }

    @Override
    public void onCountrySelected(CountriesData country) {
        // The popup closes first for every pick, including null or the default country, which then
        // change nothing else.
        dialog.dismiss();
        // Example: default "AB" and picked "ab" match under equalsIgnoreCase, so nothing is
        // stored, flagged or logged.
        if (country != null && !CountryCodeProvider.getDefaultCountry().equalsIgnoreCase(country.getCountry())) {
            PrefManager.getInstance().setCountryChangeTime(System.currentTimeMillis());
            changedFlags[0] = true;

            String countryName = country.getCountry();
            AnalyticsTracker3.trackCountryChange(sourceScreen, countryName, "ChangeCountry");
            AnalyticsTracker.INSTANCE.trackLocation(
                    "UseMyLocation", sourceScreen, "Change country popup-click",
                    currentValidation.getCountry(), sourceScreen,
                    null, false, null, null, null, null
            );

            // The lookup uses the full countries list given at construction; the listener receives
            // whatever it returns.
            CountrySpecificValidation validation = CheckoutUtils.INSTANCE.findValidationForCountry(countries, country);
            countryCallback.onCountrySelected(validation);
        }
    }

    @Override
    public void dismiss() {
        dialog.dismiss();

        // The cancel event is logged only when a current country exists; each extra key is added
        // only when its string is non-empty.
        if (currentValidation.getCountry() != null) {
            String detected = CountryCodeProvider.getDefaultCountry();
            String shown = currentValidation.getCountry();
            Bundle params = BundleFactory.create("EventCategory", "ChangeCountryDialogOnHome",
                    "EventAction", "Cancel");
            if (detected != null && detected.length() > 0) {
                params.putString("DefaultCountry", detected);
            }
            if (shown != null && shown.length() > 0) {
                params.putString("DetectedCountry", shown);
            }
            App.analytics.logEvent(params, "ChangeCountry");
        }

        // Set on every dismiss, whether or not the cancel event above was logged.
        changedFlags[0] = true;
        String country = currentValidation.getCountry();
        AnalyticsTracker3.trackCountryChange(sourceScreen, country, "Not now");
        AnalyticsTracker.INSTANCE.trackLocation(
                "UseMyLocation", sourceScreen, "Change country popup-click",
                currentValidation.getCountry(), sourceScreen,
                null, false, null, null, null, null
        );
    }
}
