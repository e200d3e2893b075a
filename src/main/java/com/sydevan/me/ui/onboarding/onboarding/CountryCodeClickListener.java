/*
 * Sends taps on the country-code text to the fragment's shared onViewClicked handler, and the
 * debouncing base ignores taps that arrive too quickly after the last one.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CountryCodeClickListener extends DebouncingOnClickListener {
    public final OnBoardingFragment fragment;

    public CountryCodeClickListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked(view);
    }
}
