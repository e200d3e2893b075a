/*
 * Handles callbacks from the terms sheet on the profile form. Link taps go to the fragment's host,
 * and the marketing choice is copied into the fragment's checkbox. When enabled, the choice is
 * also recorded as an analytics user attribute. Toggling submits the profile; selecting does not.
 */
package com.sydevan.me.amrLogin;

import android.util.Pair;

import com.sydevan.me.util.DialogUtils;

import lib.common.shared.support.core.internal.AnalyticsTracker3;

public final class ConsentCallback implements DialogUtils.TermsListener {
    /**
     * first says whether to report the choice to analytics, and second is the attribute name it is
     * reported under.
     */
    public final Pair<Boolean, String> marketingPref;
    public final CreateProfileAmrFragment fragment;

    public ConsentCallback(CreateProfileAmrFragment fragment, Pair<Boolean, String> marketingPref) {
        this.fragment = fragment;
        this.marketingPref = marketingPref;
    }

    /**
     * The sheet's privacy link opens the privacy policy; nothing happens if the host is null.
     */
    @Override
    public void onSkip() {
        CreateProfileAmrFragment.CreateProfileHost host = fragment.host;
        if (host != null) {
            host.openPrivacyPolicy();
        }
    }

    /**
     * The sheet's terms link opens the terms; nothing happens if the host is null.
     */
    @Override
    public void onAgree() {
        CreateProfileAmrFragment.CreateProfileHost host = fragment.host;
        if (host != null) {
            host.openTerms();
        }
    }

    @Override
    public void onToggled(boolean isChecked) {
        fragment.checkboxMarketing.setChecked(isChecked);
        // With first false the checkbox still updates but nothing is reported; true is sent as
        // "Yes" and false as "No".
        if (marketingPref.first) {
            AnalyticsTracker3.setUserAttribute(marketingPref.second, isChecked ? "Yes" : "No");
        }
        // The checkbox is set first, so any read of it during submission sees the new choice.
        fragment.submitProfile();
    }

    @Override
    public void onSelected(boolean value) {
        fragment.checkboxMarketing.setChecked(value);
        if (marketingPref.first) {
            AnalyticsTracker3.setUserAttribute(marketingPref.second, value ? "Yes" : "No");
        }
    }
}
