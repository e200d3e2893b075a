/*
 * Puts each event's message on the name input layout as its error; a null message clears the
 * error, and no handled check is made.
 */
package com.sydevan.me.ui.home.profile;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class NameErrorObserver implements Observer {
    public final ProfileFragment fragment;

    public NameErrorObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        this.fragment.tlName.setError((CharSequence) ((Event) obj).getData());
    }
}
