/*
 * Watches the email field. Each edit clears the error shown on the email layout. Once both email
 * and mobile hold text, the view model revalidates the whole form using the trimmed name and the
 * email and mobile read through MobileInputUtils.
 */
package com.sydevan.me.amrLogin;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import lib.common.shared.support.core.internal.MobileInputUtils;

public final class EmailTextWatcher implements TextWatcher {
    public final CreateProfileAmrFragment fragment;

    public EmailTextWatcher(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.showFieldError(fragment.tlEmail, null);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing is validated until email and mobile both hold text; the name may still be empty
        // at that point.
        if (!TextUtils.isEmpty(fragment.etEmail.getText().toString()) && !TextUtils.isEmpty(fragment.etMobileNumber.getText().toString())) {
            fragment.createProfileViewModel.validateForm(fragment.etName.getText().toString().trim(),
                    MobileInputUtils.readText(fragment.etEmail), MobileInputUtils.readText(fragment.etMobileNumber));
        }
    }
}
