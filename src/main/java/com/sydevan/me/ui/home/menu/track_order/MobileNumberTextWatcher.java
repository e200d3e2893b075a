/*
 * Watches the mobile-number field of the track-order form, clearing its error after each edit and
 * choosing the submit button style on each change.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydevan.me.data.preference.PrefManager;

public final class MobileNumberTextWatcher implements TextWatcher {
    public final TrackOrderFragment fragment;
    public MobileNumberTextWatcher(TrackOrderFragment trackOrderFragment) {
        this.fragment = trackOrderFragment;
    }
    @Override
    public final void afterTextChanged(Editable editable) {
        fragment.tilMobileNum.setError(null);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The custom style needs the text length to equal the configured mobile length exactly and
        // a non-empty order ID. If that length were 8, typing the eighth digit with an order ID
        // present applies it, and a ninth digit or an empty order ID brings back the select style.
        if (charSequence.toString().length() == PrefManager.getInstance().getMobileNumberLength() && !TextUtils.isEmpty(fragment.etOrderId.getText())) {
            TrackOrderFragment.applyCustomButtonStyle(fragment);
        } else {
            fragment.applySelectButtonStyle();
        }
    }
}
