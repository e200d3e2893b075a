/*
 * Shows the String carried by each event as the name field's error and focuses that field; the
 * event's handled state is not consulted.
 */
package com.sydevan.me.amrLogin;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class NameObserver implements Observer {
    public final CreateProfileAmrFragment fragment;

    public NameObserver(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Event event = (Event) value;
        fragment.showFieldError(fragment.tlName, (String) event.getData());
        fragment.tlName.requestFocus();
    }
}
