/*
 * Receives a pick from a country bottom sheet, closes the sheet and passes resultCallback either a
 * validated country or null. A country counts as new when its code differs, ignoring case, from
 * CountryCodeProvider's current code. For a new country the handler records the change time and,
 * if requested, tracks a cart purge before notifying.
 */
package com.sydevan.me.util;

import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlevex.countrymanager.model.CountriesData;

import java.util.List;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.ChangeCountryDialog;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.CountryCodeProvider;

public final class CountrySelectionHandler implements ChangeCountryDialog {
    public final BottomSheetDialog bottomSheet;
    public final DialogUtils.CountryChangeListener resultCallback;
    public final List countries;
    /**
     * The constructor fixes alwaysNotify to false and notifyEmptyResult to true, so picking the
     * current country, or a null pick, always yields a null callback.
     */
    public final boolean alwaysNotify, notifyEmptyResult, clearSessionOnChange;

    public CountrySelectionHandler(BottomSheetDialog bottomSheet, boolean clearSessionOnChange,
                                   DialogUtils.CountryChangeListener resultCallback,
                                   List countries) {
        this.bottomSheet = bottomSheet;
        this.alwaysNotify = false;
        this.clearSessionOnChange = clearSessionOnChange;
        this.resultCallback = resultCallback;
        this.countries = countries;
        this.notifyEmptyResult = true;
    }

    @Override
    public void onCountrySelected(CountriesData country) {
        // Dismissed first, so the sheet closes even when no change is reported.
        bottomSheet.dismiss();
        if ((country != null && !(CountryCodeProvider.getCountryCode().equalsIgnoreCase(country.getCountry())))
                || alwaysNotify) {
            if (clearSessionOnChange) {
                // Tracked only when clearSessionOnChange was requested; the change timestamp below
                // is written in either case.
                AnalyticsTracker3.trackCartPurge();
            }
            PrefManager.getInstance().setLastCountryChangeTime(System.currentTimeMillis());
            // The callback receives what CheckoutUtils derives from the countries list and the
            // picked country, not the picked country itself.
            resultCallback.onCountrySelected(CheckoutUtils.INSTANCE.findValidationForCountry(countries, country));
        } else if (notifyEmptyResult) {
            resultCallback.onCountrySelected(null);
        }
    }

    @Override
    public void dismiss() {
        bottomSheet.dismiss();
    }
}
