/*
 * Handles the result of adding a phone number. It always dismisses progress and shows an
 * already-exists dialog for two status codes. Otherwise, when the response carries a non-empty OTP
 * id, it saves the marketing choice and asks the host to open the OTP screen. The screen gets the
 * entered number, the selected country and a source that depends on whether the fragment runs from
 * the profile.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.onboarding.OtpResponseData;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.MobileInputUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;
import com.sydevan.me.util.DialogUtils;

public final class AddNumberResultObserver implements Observer {
    public final  AddNumberFragment fragment;

    public AddNumberResultObserver(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onChanged(Object obj) {
        String source;
        Result result = (Result) obj;
        AddNumberFragment addNumberFragment = this.fragment;
        // Progress is hidden before the null check, so even a null result closes the dialog.
        addNumberFragment.hideProgressDialog();
        if (result != null) {
            // Status 215 or 216 shows the dialog. Its callbacks either clear the field or resend
            // the same number; any other code falls through to the OTP checks.
            if (result.getStatusCode() == 215 || result.getStatusCode() == 216) {
                DialogUtils.showNumberAlreadyExistDialog(addNumberFragment.getContext(), addNumberFragment.selectedCountry.getDefaultCCode(), addNumberFragment.etMobileNumber.getText().toString(), new AddNumberSubmitCallbacks(addNumberFragment));
                return;
            }
            // Missing data or an empty OTP id ends silently, with no message shown.
            if (result.getData() == null || TextFormatUtils.isEmpty(((OtpResponseData) result.getData()).getOtpid())) {
                return;
            }
            // The consent is stored only once an OTP id has arrived, and it uses the checkbox
            // state at that moment.
            PrefManager.getInstance().setMarketingConsent(addNumberFragment.checkboxMarketing.isChecked());
            String phoneNumber = MobileInputUtils.getText(addNumberFragment.etMobileNumber);
            String defaultCCode = addNumberFragment.selectedCountry.getDefaultCCode();
            String country = addNumberFragment.selectedCountry.getCountry();
            boolean numberExists = false;
            // isProfile true gives the source "ADD_NUMBER"; false gives "SWITCH_PROFILE".
            if (addNumberFragment.isProfile) {
                source = "ADD_NUMBER";
            } else {
                source = "SWITCH_PROFILE";
            }
            addNumberFragment.host.openOtpScreen(phoneNumber, defaultCCode, country, addNumberFragment.isProfile, addNumberFragment.checkboxMarketing.isChecked(), ((OtpResponseData) result.getData()).getOtpid(), source, addNumberFragment.otpMethod);
        }
    }
}
