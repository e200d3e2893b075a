/*
 * Makes the terms text clickable: with a network connection it calls the listener's onContinue,
 * and otherwise it shows a no-internet error.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.NetworkUtils2;

public final class TermsClickableSpan extends ClickableSpan {
    public final OnBoardingFragment fragment;

    public TermsClickableSpan(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onClick(final View view) {
        if (NetworkUtils2.isNetworkAvailable()) {
            this.fragment.listener.onContinue();
        }
        else {
            this.fragment.showError(this.fragment.getString(R.string.txt_no_internet));
        }
    }

    @Override
    public final void updateDrawState(final TextPaint textPaint) {
        // After the default link styling, only the color is swapped for a fixed one, so the
        // underline stays.
        super.updateDrawState(textPaint);
        textPaint.setColor(this.fragment.requireContext().getColor(R.color.c_3a3a3a));
    }
}
