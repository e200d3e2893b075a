/*
 * Handles a social login result. For every event it hides progress, resets the social provider and
 * saves the marketing checkbox. A returned user with an email is then passed to the listener with
 * the signed-in-flow flag, while a user without one is reported as a SOCIAL error.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.onboarding.UserModel;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class SocialLoginObserver implements Observer {
    public final OnBoardingFragment fragment;

    public SocialLoginObserver(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final Event event = (Event)o;
        this.fragment.hideProgressDialog();
        this.fragment.socialProvider = "";
        PrefManager.getInstance().setMarketingConsent(this.fragment.checkboxMarketing.isChecked());
        final UserModel userModel = (UserModel)event.getData();
        // A null user ends here without any callback.
        if (userModel != null) {
            if (TextFormatUtils.isEmpty(userModel.getEmail())) {
                this.fragment.listener.onError("SOCIAL");
            }
            else {
                this.fragment.listener.onUserLoaded(userModel, this.fragment.viewModel.isSignedInFlow);
            }
        }
    }
}
