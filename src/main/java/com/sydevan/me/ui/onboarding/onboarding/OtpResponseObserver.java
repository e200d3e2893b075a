/*
 * Handles the OTP request result wrapped in an Event. An event that has already been handled is
 * ignored. Otherwise the social provider is reset and progress is hidden. A result whose data
 * carries an OTP id saves the marketing choice, logs a login event and tells the listener an OTP
 * was requested, while any other non-null result shows its message.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.LoginViewModel;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OtpResponseObserver implements Observer {
    public final OnBoardingFragment fragment;

    public OtpResponseObserver(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final Event event = (Event)o;
        this.fragment.getClass();
        // Returning before any state change keeps a redelivered value from repeating the tracking
        // and navigation below.
        if (event.isAlreadyHandled()) {
            return;
        }
        this.fragment.socialProvider = "";
        this.fragment.hideProgressDialog();
        final Result result = (Result)event.getData();
        if (result != null) {
            if (result.getData() != null && !TextFormatUtils.isEmpty(((OtpResponseData)result.getData()).getOtpid())) {
                PrefManager.getInstance().setMarketingConsent(this.fragment.checkboxMarketing.isChecked());
                final LoginViewModel viewModel = this.fragment.viewModel;
                // otpType 1 is logged as a WhatsApp OTP request and any other value as a plain
                // one, and an empty email in the response marks the user New, otherwise Existing.
                viewModel.trackLoginEvent("PhoneNumberVerification", (String)((this.fragment.otpType == 1) ? "RequestOTPViaWhatsapp" : "RequestOTP"), "ClickOnSubmit", TextFormatUtils.isEmpty(((OtpResponseData)result.getData()).getEmail()) ? "New" : "Existing", null, this.fragment.marketingOptIn ? "Yes" : "No");
                this.fragment.listener.onOtpRequested(this.fragment.fromCart, viewModel.isSignedInFlow, viewModel.isRegistrationFlow, viewModel.isMarketingConsentGiven, ((OtpResponseData)result.getData()).getOtpid(), ((OtpResponseData)result.getData()).getEmail(), false, "OTP", this.fragment.otpType);
            }
            else {
                this.fragment.showError(result.getMsg());
            }
        }
    }
}
