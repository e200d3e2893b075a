/*
 * Hands taps on the Google button to the fragment's shared onViewClicked, and debounces them so a
 * quick second tap is ignored.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GoogleClickListener extends DebouncingOnClickListener {
    public final OnBoardingFragment fragment;

    public GoogleClickListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked(view);
    }
}
