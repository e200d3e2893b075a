/*
 * Handles a one-shot event that carries a Boolean. When the event is unhandled and true, it runs
 * the fragment's focus-lost handling on the email, mobile and name fields, then resets the form
 * state.
 */
package com.sydevan.me.amrLogin;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class ClearFocusObserver implements Observer {
    public final CreateProfileAmrFragment fragment;

    public ClearFocusObserver(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        // Null events and events already reported as handled are skipped, and a false value leaves
        // the fields alone.
        if (event != null && !event.isAlreadyHandled()) {
            boolean shouldClearFocus = (Boolean) event.getData();
            if (shouldClearFocus) {
                fragment.onFieldFocusLost(fragment.etEmail);
                fragment.onFieldFocusLost(fragment.etMobileNumber);
                fragment.onFieldFocusLost(fragment.etName);
                fragment.resetFormState();
            }
        }
    }
}
