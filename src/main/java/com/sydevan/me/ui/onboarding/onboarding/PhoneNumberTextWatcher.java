/*
 * Validates the phone field while the user types and strips the leading zero from a full-length
 * number. Only onTextChanged does any work. A non-empty value is checked against the allowed
 * number starts, with the phone layout's generic error set or cleared, and the buttons are
 * refreshed on every change.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.text.Editable;
import android.text.TextWatcher;

import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.LoginViewModel;

public final class PhoneNumberTextWatcher implements TextWatcher {
    public final OnBoardingFragment fragment;

    public PhoneNumberTextWatcher(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        if (charSequence.length() > 0) {
            this.fragment.getClass();
            if (charSequence.length() > 0) {
                String s;
                // A lone "0" is checked as it is, but "05…" is checked as "5…", so the leading
                // zero alone does not fail the prefix test.
                if (charSequence.length() > 1) {
                    if (charSequence.toString().charAt(0) == '0') {
                        s = charSequence.toString().substring(1);
                    }
                    else {
                        s = charSequence.toString();
                    }
                }
                else {
                    s = charSequence.toString();
                }
                final LoginViewModel viewModel = this.fragment.viewModel;
                if (!viewModel.matchesNumberStart(s)) {
                    this.fragment.tlPhoneNumber.setError((CharSequence)viewModel.getGenericErrorMessage());
                }
                else {
                    this.fragment.tlPhoneNumber.setError((CharSequence)null);
                }
            }
            // Example: with a configured length of 8, typing "01234567" matches, and the field is
            // rewritten to "1234567" with the cursor at position 7.
            if (charSequence.toString().length() == PrefManager.getInstance().getPhoneNumberLength()) {
                // A full-length number with a leading zero loses the zero
                if (charSequence.toString().charAt(0) == '0') {
                    final String substring = charSequence.toString().substring(1);
                    // setText fires this watcher again with the shorter text, which then takes the
                    // not-full-length branch.
                    this.fragment.etMobileNumber.setText((CharSequence)substring);
                    this.fragment.etMobileNumber.setSelection(substring.length());
                }
                this.fragment.enableButtons();
            }
            else {
                this.fragment.enableButtons();
            }
        }
        else {
            this.fragment.enableButtons();
            this.fragment.tlPhoneNumber.setError((CharSequence)null);
        }
    }
}
