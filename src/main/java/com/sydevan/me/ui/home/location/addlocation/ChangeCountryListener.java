package com.sydevan.me.ui.home.location.addlocation;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.config.CountrySpecificValidation;

import lib.common.shared.support.core.internal.AddCartNoTableTask;

/**
 * The sheet offering the country of a searched place: confirming switches to that country (as the
 * country picker does); declining brings the map back to the user's position.
 */
public final class ChangeCountryListener implements DialogUtils.DialogActionListener {
    public final LocationFragment fragment;
    public final CountrySpecificValidation validation;

    public ChangeCountryListener(LocationFragment fragment, CountrySpecificValidation validation) {
        this.fragment = fragment;
        this.validation = validation;
    }

    @Override
    public void onConfirm() {
        new AddCartNoTableTask(fragment, "ChangeCountryOnDelivery").onCountrySelected(validation);
    }

    @Override
    public void onCancel() {
        fragment.moveToLocation(fragment.locationViewModel.getCurrentLatLng());
    }
}
