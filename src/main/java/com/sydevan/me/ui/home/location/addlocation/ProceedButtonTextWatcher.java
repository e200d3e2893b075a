/*
 * Keeps the pickup proceed button and the delivery-instructions field in step with text edits.
 * Each edit clears the instructions field's error. The button's background changes with whether a
 * store is selected and the text is non-empty.
 */
package com.sydevan.me.ui.home.location.addlocation;

import android.text.Editable;
import android.text.TextWatcher;

import com.kfc.qatar.R;

public final class ProceedButtonTextWatcher implements TextWatcher {
    public final DeliveryPickupFragment deliveryFragment;

    public ProceedButtonTextWatcher(DeliveryPickupFragment deliveryPickupFragment) {
        this.deliveryFragment = deliveryPickupFragment;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        this.deliveryFragment.tilDeliveryInstructions.setError(null);
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        DeliveryPickupFragment deliveryPickupFragment = this.deliveryFragment;
        // Both branches leave the button enabled and only the colour differs. A selected store
        // with text "a" gives red_cart_back; no store or empty text gives login_select_back_color.
        if (deliveryPickupFragment.selectedStore == null || charSequence.length() <= 0) {
            deliveryPickupFragment.btnPickupProceed.setEnabled(true);
            deliveryPickupFragment.btnPickupProceed.setBackgroundResource(R.color.login_select_back_color);
        } else {
            deliveryPickupFragment.btnPickupProceed.setEnabled(true);
            deliveryPickupFragment.btnPickupProceed.setBackgroundResource(R.color.red_cart_back);
        }
    }
}
