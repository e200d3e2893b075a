/*
 * Handles a successful social sign-in from the onboarding screen by showing progress, copying the
 * marketing checkbox state into the request and passing it to the view model for login.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import com.torlevex.sociallogin.model.SocialLoginRequest;

import lib.common.shared.support.core.internal.LoginListener;

public final class SocialLoginSubmitHandler implements LoginListener {

    public final OnBoardingFragment fragment;

    public SocialLoginSubmitHandler(OnBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSocialLoginSuccess(SocialLoginRequest request) {
        OnBoardingFragment f = fragment;
        f.showProgressDialog();
        request.setMarketingConsent(f.checkboxMarketing.isChecked());
        // When the screen was opened from the cart, the request also carries the view model's
        // delivery location id and delivery type name.
        if (f.fromCart) {
            request.setDeliveryLocationId(f.viewModel.getDeliveryLocationId());
            request.setDeliveryTypeName(f.viewModel.getDeliveryTypeName());
        }
        f.viewModel.loginWithSocial(request);
    }

    @Override
    public final void onSocialLoginFailure(int messageId, String message) {
    }
}
