/*
 * Handles the user data loaded after a country switch. It always dismisses progress and reapplies
 * the stored maximum phone length to the number field. On a null model it shows a generic error.
 * Otherwise it stores the chosen country, applies the config and loads the menu config, whose
 * result ResetFormObserver handles.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.text.InputFilter;

import com.sydevan.me.data.preference.PrefManager;
import com.kfc.qatar.R;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.onboarding.UserModel;

import lib.common.shared.support.core.internal.ConfigSyncManager;
import androidx.lifecycle.Observer;

public final class CountryLoadObserver implements Observer {
    public final  AddNumberFragment fragment;
    /**
     * The country picked when the switch began; it is saved only if the load succeeds.
     */
    public final  CountrySpecificValidation countryValidation;

    public CountryLoadObserver(AddNumberFragment fragment, CountrySpecificValidation countrySpecificValidation) {
        this.fragment = fragment;
        this.countryValidation = countrySpecificValidation;
    }

    @Override
    public final  void onChanged(Object obj) {
        UserModel userModel = (UserModel) obj;
        AddNumberFragment addNumberFragment = this.fragment;
        addNumberFragment.hideProgressDialog();
        // This runs in both branches, and setFilters replaces any filters the field already had.
        addNumberFragment.etMobileNumber.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PrefManager.getInstance().getPhoneMaxLength())});
        // A null model leaves the stored country unchanged.
        if (userModel == null) {
            addNumberFragment.showMessage(addNumberFragment.getString(R.string.txt_something_went_wrong));
        } else {
            PrefManager prefManager = ConfigSyncManager.getInstance().prefManager;
            String country = this.countryValidation.getCountry();
            prefManager.getClass();
            PrefManager.setCountry(country);
            addNumberFragment.viewModel.app.applyConfig();
            // Observed with the view's lifecycle owner, so the reset stops firing once the
            // fragment's view is destroyed.
            addNumberFragment.viewModel.loadMenuConfig().observe(addNumberFragment.getViewLifecycleOwner(), new ResetFormObserver(addNumberFragment));
        }
    }
}
