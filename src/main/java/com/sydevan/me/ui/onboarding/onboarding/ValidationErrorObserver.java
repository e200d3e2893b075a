/*
 * Shows a validation error under the phone field: progress is hidden, the status bar color is
 * reset, and the view model's message for the error is set on the phone layout.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import com.torlevex.api.model.config.ValidationError;

import androidx.lifecycle.Observer;

public final class ValidationErrorObserver implements Observer {
    public final OnBoardingFragment fragment;

    public ValidationErrorObserver(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final ValidationError validationError = (ValidationError)o;
        this.fragment.hideProgressDialog();
        this.fragment.setStatusBarColor();
        this.fragment.tlPhoneNumber.setError((CharSequence)this.fragment.viewModel.getValidationErrorMessage(validationError));
    }
}
