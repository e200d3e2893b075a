/*
 * Runs after each edit of the mobile number. It triggers form validation when email and mobile
 * both hold text, then checks the number's start against the session view model. Once the number
 * reaches the configured length, a leading zero is stripped. An empty field clears the error.
 */
package com.sydevan.me.amrLogin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.MobileInputUtils;

public final class MobileNumberTextWatcher implements TextWatcher {
    public final CreateProfileAmrFragment fragment;

    public MobileNumberTextWatcher(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(fragment.etEmail.getText().toString()) && !TextUtils.isEmpty(fragment.etMobileNumber.getText().toString())) {
            fragment.createProfileViewModel.validateForm(fragment.etName.getText().toString().trim(),
                    MobileInputUtils.readText(fragment.etEmail), MobileInputUtils.readText(fragment.etMobileNumber));
        }

        if (s.length() > 0) {
            if (s.length() > 0) {
                String inputNumber;
                // A single leading zero is ignored for the prefix check: "05" is checked as "5",
                // while a lone "0" is checked as it is.
                if (s.length() > 1 && s.toString().charAt(0) == '0') {
                    inputNumber = s.toString().substring(1);
                } else {
                    inputNumber = s.toString();
                }

                // A failing start shows the view model's generic error on the layout; a passing
                // one clears it.
                if (!fragment.sessionViewModel.matchesNumberStart(inputNumber)) {
                    fragment.tlMobileNumber.setError(fragment.sessionViewModel.getGenericErrorMessage());
                } else {
                    fragment.tlMobileNumber.setError(null);
                }
            }

            // Drop a leading zero once the number reaches the configured length
            if (s.toString().length() == PrefManager.getInstance().getMobileNumberLength() && s.toString().charAt(0) == '0') {
                String newNumber = s.toString().substring(1);
                // Setting the text fires this watcher again with the shorter number. That number
                // is now below the configured length, so the strip does not repeat. With length 9,
                // "050123456" becomes "50123456".
                fragment.etMobileNumber.setText(newNumber);
                // Places the cursor after the last digit of the shortened number.
                fragment.etMobileNumber.setSelection(newNumber.length());
            }
        } else {
            fragment.tlMobileNumber.setError(null);
        }
    }
}
