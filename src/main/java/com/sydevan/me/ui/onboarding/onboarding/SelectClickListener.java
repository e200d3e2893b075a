/*
 * Sends taps on the select button to the fragment's shared onViewClicked, and the debouncing base
 * ignores a repeat tap that comes too soon.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectClickListener extends DebouncingOnClickListener {
    public final OnBoardingFragment fragment;

    public SelectClickListener(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void doClick(final View view) {
        this.fragment.onViewClicked(view);
    }
}
