/*
 * Forwards each outcome of the profile request unchanged to the same-named method of the form it
 * wraps; the form makes one in onAttach and keeps it as profileListener, then hands the outcome on
 * only when its activity implements ProfileHost.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.torlevex.api.model.onboarding.UserModel;

/** The outcome of sending the profile form, handed back to the form. */
public final class ProfileFlowListener implements CreateProfileFragment.ProfileListener {
    public final CreateProfileFragment fragment;

    public ProfileFlowListener(CreateProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void openOtpVerification(boolean isFromCheckout, String name, String phoneNumber, String countryCode,
                                    String otpId, String email, String profileVia, int otpType, boolean verifyLater) {
        fragment.openOtpVerification(isFromCheckout, name, phoneNumber, countryCode, otpId, email, profileVia, otpType, verifyLater);
    }

    @Override
    public void onProfileVerified(UserModel user, String name) {
        fragment.onProfileVerified(user, name);
    }
}
