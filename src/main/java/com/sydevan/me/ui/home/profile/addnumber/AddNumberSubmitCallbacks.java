/*
 * Handles the two buttons of the number-already-exists dialog. Confirm empties and re-enables the
 * number field for a new entry. Cancel resends the same number: it builds an add-number request,
 * checks the number against the country's phone regex, and then either publishes a validation
 * error or starts the OTP request. The repository's result is wired into the view model's
 * add-number event.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.config.CountrySpecificValidation;
import com.torlevex.api.model.config.ValidationError;
import com.torlevex.api.model.onboarding.AddNumberRequest;

import java.util.regex.Pattern;

import lib.common.shared.support.core.internal.AddPhoneNumberViewModel;
import lib.common.shared.support.core.internal.CheckoutManager;
import androidx.lifecycle.MediatorLiveData;
import lib.common.shared.support.core.internal.MobileInputUtils;
import lib.common.shared.support.core.internal.RequestCallback;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class AddNumberSubmitCallbacks implements DialogUtils.DialogActionListener {
    public final  AddNumberFragment fragment;

    public AddNumberSubmitCallbacks(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onConfirm() {
        AddNumberFragment addNumberFragment = this.fragment;
        addNumberFragment.etMobileNumber.setText("");
        // The field is made editable again, whatever state the earlier request left it in.
        addNumberFragment.etMobileNumber.setEnabled(true);
    }

    @Override
    public final  void onCancel() {
        AddNumberFragment addNumberFragment = this.fragment;
        // Progress is shown before validation, so both the error path and the network path leave
        // it up until an observer hides it.
        addNumberFragment.showProgressDialog();
        AddPhoneNumberViewModel addPhoneNumberViewModel = addNumberFragment.viewModel;
        String phoneNumber = MobileInputUtils.getText(addNumberFragment.etMobileNumber);
        AddNumberRequest addNumberRequest = new AddNumberRequest(addNumberFragment.selectedCountry.getDefaultCCode(), phoneNumber, addNumberFragment.selectedCountry.getCountry(), "PHONE", "OTP", addNumberFragment.otpMethod);
        CountrySpecificValidation countrySpecificValidation = addNumberFragment.selectedCountry;
        addPhoneNumberViewModel.getClass();
        String phnRegex = countrySpecificValidation.getPhnRegex();
        CheckoutManager checkoutManager = addPhoneNumberViewModel.app;
        checkoutManager.getClass();
        String phnNo = addNumberRequest.getPhnNo();
        Pattern pattern = Pattern.compile(phnRegex);
        // An empty number gives EMPTY_DATA before the regex is tried. Otherwise the regex must
        // match the whole number. For example, with a regex of \d{8}, "1234567" gives
        // INCORRECT_LENGTH and "12345678" gives null.
        ValidationError error = TextFormatUtils.isEmpty(phnNo) ? ValidationError.EMPTY_DATA : !pattern.matcher(phnNo).matches() ? ValidationError.INCORRECT_LENGTH : null;
        if (error != null) {
            // Returns before any network call; observers of validationError show the message.
            addPhoneNumberViewModel.validationError.setValue(error);
            return;
        }
        addPhoneNumberViewModel.failureResponse.setCode(100);
        // A new MediatorLiveData is created for each send, so this request gets its own result
        // channel.
        MediatorLiveData eventObserver = new MediatorLiveData();
        checkoutManager.onBoardingRepo.sendOtpWithCountry(addNumberRequest, eventObserver);
        // Each value the repository posts into eventObserver is passed to a RequestCallback bound
        // to this view model, which feeds addNumberEvent.
        addPhoneNumberViewModel.addNumberEvent.addSource(eventObserver, new RequestCallback(addPhoneNumberViewModel, 0));
    }
}
