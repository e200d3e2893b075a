/*
 * Receives the outcome of a social sign-in started from the onboarding screen. On success it shows
 * progress, stamps the request with the marketing checkbox state and hands it to the view model.
 * On failure it shows an error and hides progress.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import com.kfc.qatar.R;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import lib.common.shared.support.core.internal.LoginListener;

public final class SocialLoginResultHandler implements LoginListener {

    public final OnBoardingFragment fragment;

    public SocialLoginResultHandler(OnBoardingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSocialLoginSuccess(SocialLoginRequest request) {
        OnBoardingFragment f = fragment;
        // Without a view model the success is dropped, and no progress dialog is shown.
        if (f.viewModel != null) {
            f.showProgressDialog();
            request.setMarketingConsent(f.checkboxMarketing.isChecked());
            f.viewModel.loginWithSocial(request);
        }
    }

    @Override
    public final void onSocialLoginFailure(int messageId, String message) {
        OnBoardingFragment f = fragment;
        // code 1 means there is no network connection
        String errorMsg = messageId == 1 ? f.getString(R.string.txt_no_internet) : message;
        f.showErrorMessage(errorMsg);
        f.hideProgressDialog();
    }
}
