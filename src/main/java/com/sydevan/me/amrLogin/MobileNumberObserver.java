/*
 * Shows the String carried by each event as the mobile field's error and focuses that field. The
 * event's handled state is never checked, so every delivered value is shown.
 */
package com.sydevan.me.amrLogin;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class MobileNumberObserver implements Observer {
    public final CreateProfileAmrFragment fragment;

    public MobileNumberObserver(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        fragment.showFieldError(fragment.tlMobileNumber, (String) event.getData());
        fragment.tlMobileNumber.requestFocus();
    }
}
