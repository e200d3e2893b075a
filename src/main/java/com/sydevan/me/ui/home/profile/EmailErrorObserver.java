/*
 * Puts each event's message on the email input layout as its error; a null message clears the
 * error, and no handled check is made.
 */
package com.sydevan.me.ui.home.profile;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class EmailErrorObserver implements Observer {
    public final ProfileFragment fragment;

    public EmailErrorObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.tlEmail.setError((CharSequence) ((Event) obj).getData());
    }
}
