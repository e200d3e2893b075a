/*
 * Handles the OTP-sent event on the add-number screen. It dismisses progress and ignores handled
 * events and responses without an OTP id. Otherwise it saves the marketing choice and opens the
 * OTP screen for the entered number.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.MobileInputUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OtpSentObserver implements Observer {
    public final  AddNumberFragment fragment;

    public OtpSentObserver(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onChanged(Object obj) {
        Event event = (Event) obj;
        AddNumberFragment addNumberFragment = this.fragment;
        // Progress is hidden first, so even a handled event closes the dialog.
        addNumberFragment.hideProgressDialog();
        if (event.isAlreadyHandled()) {
            return;
        }
        Result result = (Result) event.getData();
        // Missing data or an empty OTP id ends without feedback.
        if (result.getData() == null || TextFormatUtils.isEmpty(((OtpResponseData) result.getData()).getOtpid())) {
            return;
        }
        // setFocusable(false) drops the field's current focus. setFocusableInTouchMode(true) then
        // makes it focusable again, so the net effect is only to clear focus.
        addNumberFragment.etMobileNumber.setFocusable(false);
        addNumberFragment.etMobileNumber.setFocusableInTouchMode(true);
        PrefManager.getInstance().setMarketingConsent(addNumberFragment.checkboxMarketing.isChecked());
        // Unlike the add-number result path, the source here is always "ADD_NUMBER", whatever
        // isProfile is.
        addNumberFragment.host.openOtpScreen(MobileInputUtils.getText(addNumberFragment.etMobileNumber), addNumberFragment.selectedCountry.getDefaultCCode(), addNumberFragment.selectedCountry.getCountry(), addNumberFragment.isProfile, addNumberFragment.checkboxMarketing.isChecked(), ((OtpResponseData) result.getData()).getOtpid(), "ADD_NUMBER", addNumberFragment.otpMethod);
    }
}
