/*
 * Passes taps on the country flag image to the fragment's onViewClicked and, through the
 * debouncing base, ignores rapid repeat taps.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FlagClickListener extends DebouncingOnClickListener {
    public final OnBoardingFragment fragment;

    public FlagClickListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked(view);
    }
}
