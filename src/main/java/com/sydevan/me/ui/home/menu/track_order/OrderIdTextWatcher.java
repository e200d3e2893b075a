/*
 * Clears the order ID field's error after each edit and picks the submit button style from both
 * fields, mirroring the mobile-number watcher.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydevan.me.data.preference.PrefManager;

public final class OrderIdTextWatcher implements TextWatcher {
    public final TrackOrderFragment fragment;

    public OrderIdTextWatcher(TrackOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.tilOrderId.setError(null);
    }
    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Here the new text is the order ID and the number is read from the other field. Both
        // watchers apply the same rule, so the button style is the same whichever field changed
        // last.
        if (fragment.etMobileNumber.getText().toString().length() == PrefManager.getInstance().getMobileNumberLength() && !TextUtils.isEmpty(charSequence)) {
            TrackOrderFragment.applyCustomButtonStyle(fragment);
        } else {
            fragment.applySelectButtonStyle();
        }
    }


}
