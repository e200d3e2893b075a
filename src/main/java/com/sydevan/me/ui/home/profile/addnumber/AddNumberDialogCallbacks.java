/*
 * Responds to the add-number terms sheet. A selection is mirrored into the marketing checkbox, the
 * two links forward to the host, and a toggle both records the choice and starts adding the
 * number.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import com.sydevan.me.util.DialogUtils;

import lib.common.shared.support.core.internal.MobileInputUtils;

public final class AddNumberDialogCallbacks implements DialogUtils.TermsListener {
    public final  AddNumberFragment fragment;

    public AddNumberDialogCallbacks(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onSelected(boolean checked) {
        // This only updates the checkbox; no request is sent on a plain selection.
        this.fragment.checkboxMarketing.setChecked(checked);
    }

    @Override
    public final  void onSkip() {
        AddNumberFragment.AddNumberHost addNumberHost = this.fragment.host;
        // The sheet's privacy link opens the privacy policy; with no host it does nothing.
        if (addNumberHost != null) {
            addNumberHost.privacyPolicyClicked();
        }
    }

    @Override
    public final  void onAgree() {
        AddNumberFragment.AddNumberHost addNumberHost = this.fragment.host;
        // The sheet's terms link opens the terms; with no host it does nothing.
        if (addNumberHost != null) {
            addNumberHost.termsConditionClicked();
        }
    }

    @Override
    public final  void onToggled(boolean checked) {
        AddNumberFragment addNumberFragment = this.fragment;
        // The checkbox is set before the request, so code that later reads checkboxMarketing for
        // this result sees the choice just toggled. For example, that includes the consent saved
        // when an OTP id comes back.
        addNumberFragment.checkboxMarketing.setChecked(checked);
        addNumberFragment.showProgressDialog();
        addNumberFragment.viewModel.addPhoneNumber(addNumberFragment.selectedCountry, MobileInputUtils.getText(addNumberFragment.etMobileNumber), addNumberFragment.otpMethod);
    }
}
