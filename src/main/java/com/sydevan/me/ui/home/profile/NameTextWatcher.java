/*
 * Reacts to edits in the name field. It clears the name field's error on every change and
 * recomputes whether save is enabled from the trimmed name.
 */
package com.sydevan.me.ui.home.profile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.torlevex.api.model.onboarding.EditProfileRequest;

import lib.common.shared.support.core.internal.ProfileState;

public final class NameTextWatcher implements TextWatcher {
    public final  ProfileFragment fragment;

    public NameTextWatcher(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void afterTextChanged(Editable editable) {
        ProfileFragment fragment = this.fragment;
        // The recompute runs only when the email field holds text; with an empty email, save keeps
        // its last state.
        if (!TextUtils.isEmpty(fragment.etEmail.getText().toString())) {
            ProfileState profileState = fragment.viewModel;
            String trim = fragment.etName.getText().toString().trim();
            profileState.getClass();
            EditProfileRequest editProfileRequest = new EditProfileRequest(trim);
            // This follows the same rule as email edits: " ab " enables save, while "  " disables
            // it.
            profileState.saveEnabled.setValue(!editProfileRequest.getName().isEmpty());
        }
    }

    @Override
    public final  void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final  void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        this.fragment.tlName.setError(null);
    }
}
