/*
 * Stores the language picked on the country-and-language screen, then tells that screen's host to
 * continue.
 */
package com.sydevan.me.ui.onboarding;

import android.view.View;

import lib.common.shared.support.core.internal.ConfigSyncManager;

public final class LanguageToggleListener implements View.OnClickListener {
    public final ChooseCountryAndLanguageFragment fragment;

    public LanguageToggleListener(ChooseCountryAndLanguageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        ChooseCountryAndLanguageFragment chooseCountryAndLanguageFragment = this.fragment;
        String lang = "En";
        // "Ar" is stored only when the Arabic radio button is checked; anything else stores "En".
        // The preference is written before the host moves on.
        ConfigSyncManager.getInstance().prefManager.setLanguage(chooseCountryAndLanguageFragment.rbArabic.isChecked() ? "Ar" : lang);
        chooseCountryAndLanguageFragment.host.onContinueClicked();
    }
}
