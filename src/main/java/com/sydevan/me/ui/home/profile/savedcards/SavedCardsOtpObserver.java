/*
 * Handles the result of an OTP request on the saved-cards screen. Every update first dismisses the
 * fragment's progress dialog. Then, for an event that is not already handled and carries OTP
 * response data, it asks the fragment's host to open OTP verification. It passes the response's
 * phone, country code and OTP id, along with the fragment's selected card token and number.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.onboarding.OtpResponseData;

import androidx.lifecycle.Observer;

public final class SavedCardsOtpObserver implements Observer {
    public final SavedCardsFragment fragment;

    public SavedCardsOtpObserver(SavedCardsFragment savedCardsFragment) {
        this.fragment = savedCardsFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event event = (Event) obj;
        SavedCardsFragment savedCardsFragment = this.fragment;
        savedCardsFragment.hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            OtpResponseData otpResponseData = (OtpResponseData) event.getData();
            if (otpResponseData != null) {
                savedCardsFragment.host.openOtpVerification(otpResponseData.getPhnNo(), otpResponseData.getcCode(), savedCardsFragment.selectedToken, false, false, savedCardsFragment.selectedCardNo, otpResponseData.getOtpid(), savedCardsFragment.viewModel.otpSource);
            }
        }
    }
}
