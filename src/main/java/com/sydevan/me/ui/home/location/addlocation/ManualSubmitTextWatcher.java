/*
 * Shows the manual submit action only while the watched field has text. Only afterTextChanged does
 * any work. It reads the final length after each edit. An empty field hides the view, and any text
 * sets the localized "submit" label and then shows it.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import lib.common.shared.support.core.internal.PositionFormatter;

public final class ManualSubmitTextWatcher implements TextWatcher {
    public final DeliveryPickupFragment deliveryFragment;

    public ManualSubmitTextWatcher(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // This runs after every edit, so typing text and then deleting all of it hides the action
        // again.
        int length = editable.length();
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        if (length <= 0) {
            // An empty field hides the action without keeping its space.
            deliveryPickupFragment.tvManualSubmit.setVisibility(View.GONE);
        } else {
            // The label is set again each time text is entered, before the view is shown.
            PositionFormatter.setLocalizedText(AppResources.Companion, App.instance, R.string.submit, deliveryPickupFragment.tvManualSubmit);
            deliveryPickupFragment.tvManualSubmit.setVisibility(View.VISIBLE);
        }
    }
}
