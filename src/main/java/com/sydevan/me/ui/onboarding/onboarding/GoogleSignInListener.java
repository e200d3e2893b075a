/*
 * Turns a finished Google sign-in task into a social login. On success, a progress dialog is shown
 * and the account's email, display name and id go into a request, along with the GOOGLE provider
 * and the marketing checkbox state. That request is sent through the fragment's view model. A
 * failed task shows a generic error instead.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import com.sydevan.me.App;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.kfc.qatar.R;
import com.torlevex.sociallogin.model.SocialLoginRequest;

import java.util.Objects;

import lib.common.shared.support.core.internal.AppResources;

public final class GoogleSignInListener implements OnCompleteListener<GoogleSignInAccount> {
    public final OnBoardingFragment fragment;

    public GoogleSignInListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onComplete(final Task<GoogleSignInAccount> task) {
        this.fragment.getClass();
        if (task.isSuccessful()) {
            this.fragment.showProgressDialog();
            final GoogleSignInAccount googleSignInAccount = (GoogleSignInAccount)task.getResult();
            // A successful task that returns no account throws NullPointerException here, before
            // any request field is filled.
            Objects.requireNonNull(googleSignInAccount);
            final SocialLoginRequest socialLoginRequest = new SocialLoginRequest();
            socialLoginRequest.setEmail(googleSignInAccount.getEmail());
            socialLoginRequest.setName(googleSignInAccount.getDisplayName());
            socialLoginRequest.setSocialId(googleSignInAccount.getId());
            socialLoginRequest.setProvider("GOOGLE");
            socialLoginRequest.setMarketingConsent(this.fragment.checkboxMarketing.isChecked());
            // Only a sign-in begun from the cart adds the delivery location id and type name, and
            // both branches then make the same socialLogin call.
            if (this.fragment.fromCart) {
                socialLoginRequest.setDeliveryLocationId(this.fragment.viewModel.getDeliveryLocationId());
                socialLoginRequest.setDeliveryTypeName(this.fragment.viewModel.getDeliveryTypeName());
                this.fragment.viewModel.socialLogin(socialLoginRequest);
            }
            else {
                this.fragment.viewModel.socialLogin(socialLoginRequest);
            }
        }
        else {
            this.fragment.showError(AppResources.Companion.getInstance(App.instance).getString(R.string.txt_something_went_wrong));
            // No request is sent on failure, so the dialog is dismissed here.
            this.fragment.hideProgressDialog();
        }
    }
}
