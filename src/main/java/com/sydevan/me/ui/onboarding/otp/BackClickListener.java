/*
 * Debounced click listener for the back icon that hands the click to the email verification
 * fragment's shared click handler, which picks the action by view id.
 */
package com.sydevan.me.ui.onboarding.otp;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BackClickListener extends DebouncingOnClickListener {

    public final EmailVerificationFragment fragment;

    public BackClickListener(EmailVerificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void doClick(View v) {
        fragment.onViewClicked(v);
    }
}
