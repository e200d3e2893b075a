/*
 * Keeps the save button's enabled state in step with the profile form while the email field is
 * edited. It also clears the email field's error as soon as its text changes.
 */
package com.sydevan.me.ui.home.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torlevex.api.model.onboarding.EditProfileRequest;

import lib.common.shared.support.core.internal.ProfileState;

public final class EmailTextWatcher implements TextWatcher {
    public final  ProfileFragment fragment;

    public EmailTextWatcher(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void afterTextChanged(Editable editable) {
        ProfileFragment fragment = this.fragment;
        // Nothing is recomputed while the email is empty, so save keeps whatever state it last
        // had.
        if (!TextUtils.isEmpty(fragment.etEmail.getText().toString())) {
            ProfileState profileState = fragment.viewModel;
            String trim = fragment.etName.getText().toString().trim();
            profileState.getClass();
            EditProfileRequest editProfileRequest = new EditProfileRequest(trim);
            // Save is enabled only for a name that is non-empty after trimming. For example, " ab
            // " trims to "ab" and enables save, while "   " trims to "" and disables it.
            profileState.saveEnabled.setValue(!editProfileRequest.getName().isEmpty());
        }
    }

    @Override
    public final  void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final  void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Runs on every keystroke, so an error shown after a failed save disappears as soon as the
        // user edits the email.
        this.fragment.tlEmail.setError(null);
    }
}
