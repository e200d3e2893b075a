/*
 * Shows a validation error from the add-number view model on the mobile number field, after
 * dismissing progress.
 */
package com.sydevan.me.ui.home.profile.addnumber;

import com.google.android.material.textfield.TextInputLayout;
import com.torlevex.api.model.config.ValidationError;

import lib.common.shared.support.core.internal.AddPhoneNumberViewModel;
import lib.common.shared.support.core.internal.CheckoutManager;
import androidx.lifecycle.Observer;

public final class ValidationErrorObserver implements Observer {
    public final  AddNumberFragment fragment;

    public ValidationErrorObserver(AddNumberFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final  void onChanged(Object obj) {
        ValidationError validationError = (ValidationError) obj;
        AddNumberFragment addNumberFragment = this.fragment;
        // A rejected number sends no request, so in that case progress is closed here.
        addNumberFragment.hideProgressDialog();
        TextInputLayout textInputLayout = addNumberFragment.tlMobileNumber;
        AddPhoneNumberViewModel addPhoneNumberViewModel = addNumberFragment.viewModel;
        addPhoneNumberViewModel.getClass();
        ValidationError validationError2 = ValidationError.EMPTY_DATA;
        CheckoutManager checkoutManager = addPhoneNumberViewModel.app;
        // EMPTY_DATA picks the empty-phone message. Every other value, including INCORRECT_LENGTH
        // and null, picks the invalid-phone message.
        textInputLayout.setError(validationError == validationError2 ? checkoutManager.session.getEmptyPhoneMessage() : checkoutManager.session.getInvalidPhoneMessage());
    }
}
