/*
 * Forwards taps on the skip-and-continue text to the fragment's onViewClicked, and rapid second
 * taps are dropped by the debouncing base.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SkipContinueClickListener extends DebouncingOnClickListener {
    public final OnBoardingFragment fragment;

    public SkipContinueClickListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked(view);
    }
}
