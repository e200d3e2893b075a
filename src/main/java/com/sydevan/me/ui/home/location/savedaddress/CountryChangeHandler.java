package com.sydevan.me.ui.home.location.savedaddress;

import com.kfc.qatar.R;
import com.sydevan.me.data.preference.PrefManager;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.config.CountrySpecificValidation;

/**
 * The country picked on the saved-address list: the user is moved to it on the server, then the
 * country is stored, the host refreshed and the lists (which are per country) reloaded. kind
 * says where the picker was opened (3: the saved-address list).
 */
public final class CountryChangeHandler implements DialogUtils.CountryChangeListener {
    public final SavedAddressFragment fragment;
    public final int kind;

    public CountryChangeHandler(SavedAddressFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onCountrySelected(CountrySpecificValidation validation) {
        if (validation == null || fragment.getView() == null) {
            return;
        }
        fragment.showProgressDialog();
        String previous = PrefManager.getInstance().getSelectedCountryCode();
        fragment.locationViewModel.switchCountry(validation.getCountry().toUpperCase()).observe(fragment.getViewLifecycleOwner(), userModel -> {
            fragment.hideProgressDialog();
            fragment.locationViewModel.logCountryChange(previous, validation.getCountry(), "ChangeCountryOnSavedAddress", "Confirm", false);
            if (userModel == null) {
                fragment.showErrorMessage(fragment.getString(R.string.txt_something_went_wrong));
                return;
            }
            PrefManager.setCountry(validation.getCountry());
            fragment.host.refresh();
            fragment.viewModel.loadSavedAddresses();
            fragment.viewModel.loadRecentAddresses();
            fragment.populateTabs();
        });
    }
}
