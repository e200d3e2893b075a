/*
 * Dismisses progress when an OTP-request event arrives. For a fresh event that carries data, it
 * asks the host to open OTP verification with the returned number, code and OTP id.
 */
package com.sydevan.me.ui.home.profile;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.onboarding.OtpResponseData;

import androidx.lifecycle.Observer;

public final class ProfileOtpObserver implements Observer {
    public final  ProfileFragment fragment;

    public ProfileOtpObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onChanged(Object obj) {
        Event event = (Event) obj;
        ProfileFragment profileFragment = this.fragment;
        // Progress is hidden before the checks, so a null or already-handled event still removes
        // the dialog.
        profileFragment.hideProgressDialog();
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        OtpResponseData otpResponseData = (OtpResponseData) event.getData();
        if (otpResponseData != null) {
            // An event with no data ends here without navigation or message.
            profileFragment.host.openOtpVerification(otpResponseData.getPhnNo(), otpResponseData.getcCode(), profileFragment.country, false, false, profileFragment.source, otpResponseData.getOtpid(), profileFragment.viewModel.otpMethod);
        }
    }
}
