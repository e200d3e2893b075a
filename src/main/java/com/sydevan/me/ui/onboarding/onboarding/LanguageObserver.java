/*
 * Keeps the two language radio buttons in step with the observed language code: Arabic is checked
 * when the code is "Ar" in any letter case, and English otherwise.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import androidx.lifecycle.Observer;

public final class LanguageObserver implements Observer {
    public final OnBoardingFragment fragment;

    public LanguageObserver(final OnBoardingFragment onBoardingFragment) {
        this.fragment = onBoardingFragment;
    }

    @Override
    public final void onChanged(final Object o) {
        final String s = (String)o;
        this.fragment.rbArabic.setChecked(s.equalsIgnoreCase("Ar"));
        this.fragment.rbEnglish.setChecked(!s.equalsIgnoreCase("Ar"));
    }
}
