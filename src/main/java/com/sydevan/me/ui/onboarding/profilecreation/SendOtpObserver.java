/*
 * Handles the result of a send-OTP request after hiding the progress dialog. Depending on the
 * status code and the user's verification flags, it opens OTP verification, reports the profile as
 * verified, shows a server message with the e-mail field unlocked, or shows the
 * number-already-exists dialog.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.UserModel;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.ListUtils;
import lib.common.shared.support.core.internal.LoginViewModel;

public final class SendOtpObserver implements Observer {
  public final CreateProfileFragment fragment;

  public SendOtpObserver(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    Event event = (Event) object;
    CreateProfileFragment fragment = this.fragment;
    fragment.hideProgressDialog();
    Result result = (Result) event.getData();
    if (result != null) {
      // Any status other than 215 or 216 is handled through the returned UserModel, and a null
      // model ends handling without any message.
      if (result.getStatusCode() != 215 && result.getStatusCode() != 216) {
        UserModel user = (UserModel) result.getData();
        if (user != null) {
          // OTP verification is opened only when neither flag is 1. For example, phnVerified 1
          // with emailVerified 0 takes the verified branch.
          if (user.getPhnVerified() != 1 && user.getEmailVerified() != 1) {
            CreateProfileFragment.ProfileListener listener = fragment.profileListener;
            boolean otpFlowFlag = fragment.otpFlowFlag;
            LoginViewModel viewModel = fragment.viewModel;
            listener.openOtpVerification(otpFlowFlag, viewModel.name, viewModel.phoneNumber, viewModel.countryCode,
                user.getOtpId(), user.getEmail(), fragment.otpFlowSource, fragment.otpFlowMode, fragment.otpFlowExtra);
          } else {
            fragment.viewModel.onUserVerified();
            fragment.profileListener.onProfileVerified(user, fragment.viewModel.name);
          }
          // Stored after the listener calls, so anything they read from viewModel.userModel is
          // still the previous user.
          fragment.viewModel.userModel = user;
        }
      } else if (result.getStatusCode() == 216) {
        // Status 216 makes e-mail editable again and clears all four of its compound drawables.
        fragment.showErrorMessage(result.getMsg());
        fragment.etEmail.setEnabled(true);
        fragment.etEmail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
      } else {
        DialogUtils.showNumberAlreadyExistDialog(fragment.getContext(), ListUtils.getCountryCode(),
            fragment.etMobileNumber.getText().toString(), new MobileDialogCallback(fragment));
      }
    }
  }
}
