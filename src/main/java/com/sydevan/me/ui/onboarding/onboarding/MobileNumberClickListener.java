/*
 * Forwards taps on the mobile-number field to the fragment's onViewClicked, and the debouncing
 * base ignores a second tap that comes too soon.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MobileNumberClickListener extends DebouncingOnClickListener {
    public final OnBoardingFragment fragment;

    public MobileNumberClickListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked(view);
    }
}
