/*
 * Handles a Result carried by an event, after hiding progress. Status 216 shows the server message
 * and re-enables the email field. Status 215 opens the number-already-exists dialog, answered by
 * OtpRequestCallback. Any other status reads a UserModel: a verified phone or email logs the user
 * in through the host, and otherwise the host opens OTP verification with the session view model's
 * details.
 */
package com.sydevan.me.amrLogin;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;

import com.sydevan.me.util.DialogUtils;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginViewModel;

public final class UserInfoObserver implements Observer {
    public final CreateProfileAmrFragment fragment;

    public UserInfoObserver(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        fragment.hideProgressDialog();
        Result result = (Result) event.getData();
        // A null result returns early, with progress already hidden.
        if (result == null) {
            return;
        }

        if (result.getStatusCode() == 215 || result.getStatusCode() == 216) {
            if (result.getStatusCode() == 216) {
                fragment.showMessage(result.getMsg());
                fragment.etEmail.setEnabled(true);
                // Clears every compound drawable on the email field as it becomes editable again.
                fragment.etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            } else {
                DialogUtils.showNumberAlreadyExistDialog(
                        fragment.getContext(),
                        ListUtils.getCountryCode(),
                        fragment.etMobileNumber.getText().toString(),
                        new OtpRequestCallback(fragment));
            }
        } else {
            UserModel userModel = (UserModel) result.getData();
            if (userModel != null) {
                CreateProfileAmrFragment.CreateProfileHost host = fragment.host;
                // Either flag equal to 1 counts as verified; for example, phone 0 with email 1
                // still logs in.
                if (userModel.getPhnVerified() == 1 || userModel.getEmailVerified() == 1) {
                    fragment.sessionViewModel.onUserVerified();
                    host.onUserLoggedIn(userModel, fragment.sessionViewModel.entrySource);
                } else {
                    LoginViewModel viewModel = fragment.sessionViewModel;
                    // The name, phone and country code come from the session view model, while the
                    // checkout flag, verify-later flag, profileVia and channel come from the
                    // fragment.
                    host.openOtpVerification(
                            fragment.fromCheckout,
                            viewModel.name,
                            viewModel.phoneNumber,
                            viewModel.countryCode,
                            userModel.getOtpId(),
                            userModel.getEmail(),
                            fragment.verifyLater,
                            fragment.profileVia,
                            fragment.otpChannel);
                }
                // The model is stored after either branch, but only when it is non-null; a null
                // model leaves the earlier one in place.
                fragment.sessionViewModel.userModel = userModel;
            }
        }
    }
}
