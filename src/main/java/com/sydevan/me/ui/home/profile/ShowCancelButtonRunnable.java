/*
 * Shows the profile cancel button and notifies the fragment, as a task that runs later.
 */
package com.sydevan.me.ui.home.profile;

import android.view.View;

public final class ShowCancelButtonRunnable implements Runnable {
    public final ProfileFragment fragment;

    public ShowCancelButtonRunnable(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        // After detach or view teardown, getActivity() or getView() is null, so a late run does
        // nothing.
        if (this.fragment.getActivity() != null && this.fragment.getView() != null) {
            this.fragment.btCancel.setVisibility(View.VISIBLE);
            this.fragment.onCancelButtonShown();
        }
    }
}
