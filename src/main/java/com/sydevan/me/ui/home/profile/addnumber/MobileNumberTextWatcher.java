/*
 * Checks the mobile number as it is typed. Each change clears the error and tests the number's
 * start against the selected country's prefix regex. Once the text reaches the country's full
 * length, it strips a leading zero and refreshes button visibility. With empty text or no selected
 * country, the field just stays error-free.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import android.text.Editable;
import android.text.TextWatcher;

import lib.common.shared.support.core.internal.CheckoutUtils;

public final class MobileNumberTextWatcher implements TextWatcher {
    public final  AddNumberFragment fragment;

    public MobileNumberTextWatcher(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void afterTextChanged(Editable editable) {
    }

    @Override
    public final  void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Cleared before every edit, so an error never outlives the text it was about.
        this.fragment.tlMobileNumber.setError(null);
    }

    @Override
    public final  void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String number;
        int length = charSequence.length();
        AddNumberFragment addNumberFragment = this.fragment;
        if (length > 0 && addNumberFragment.selectedCountry != null) {
            if (charSequence.length() > 0) {
                // A leading zero is ignored when checking the number prefix
                if (charSequence.length() > 1) {
                    // For example, "0551" is checked as "551", while a lone "0" is checked as it
                    // stands.
                    if (charSequence.toString().charAt(0) == '0') {
                        number = charSequence.toString().substring(1);
                    } else {
                        number = charSequence.toString();
                    }
                } else {
                    number = charSequence.toString();
                }
                if (addNumberFragment.selectedCountry != null) {
                    if (!CheckoutUtils.INSTANCE.matchesPattern(number, addNumberFragment.selectedCountry.getNumberStartWithRegex())) {
                        addNumberFragment.tlMobileNumber.setError(addNumberFragment.viewModel.app.session.getInvalidPhoneMessage());
                    } else {
                        addNumberFragment.tlMobileNumber.setError(null);
                    }
                } else {
                    addNumberFragment.tlMobileNumber.setError(null);
                }
            }
            // The length test uses the raw text, leading zero included. With a length of 8,
            // "01234567" becomes "1234567" and the cursor moves to its end.
            if (charSequence.toString().length() == addNumberFragment.selectedCountry.getPhnLength()) {
                if (charSequence.toString().charAt(0) == '0') {
                    String substring = charSequence.toString().substring(1);
                    // setText fires this watcher again with the shorter text. That nested pass no
                    // longer matches the length, so only this outer pass refreshes the buttons.
                    addNumberFragment.etMobileNumber.setText(substring);
                    addNumberFragment.etMobileNumber.setSelection(substring.length());
                }
                addNumberFragment.updateButtonVisibility();
            }
        } else {
            addNumberFragment.tlMobileNumber.setError(null);
        }
    }
}
