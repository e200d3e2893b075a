package com.sydevan.me.ui.home.profile;

import androidx.lifecycle.Observer;

import com.torlevex.api.model.base.Event;

/** A failed profile call: the loader goes and the server's message is shown once. */
public final class ProfileFailureObserver implements Observer<Event<String>> {
    public final ProfileFragment fragment;

    public ProfileFailureObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Event<String> event) {
        fragment.hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            fragment.showErrorMessage(event.getData());
        }
    }
}
