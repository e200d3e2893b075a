/*
 * Handles the answers from the terms dialog opened on the onboarding screen. It holds the
 * fragment, a tracking pair and the view whose tap opened the dialog. Both choice callbacks copy
 * the chosen marketing state onto the fragment's marketing checkbox. When the pair's first element
 * is true, they also report that state under the pair's second element as label. A toggle then
 * resumes the action the source view stands for, either a social login or an OTP request. Skip and
 * agree pass to the fragment's listener only when one is set.
 */
package com.sydevan.me.ui.onboarding.onboarding;

import android.util.Pair;
import android.view.View;

import com.sydevan.me.util.DialogUtils;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AnalyticsTracker3;

public final class OnBoardingCheckboxHandler implements DialogUtils.TermsListener {

    public final OnBoardingFragment fragment;
    public final Pair<Boolean, String> trackingPair;
    public final View sourceView;

    public OnBoardingCheckboxHandler(OnBoardingFragment fragment, Pair<Boolean, String> trackingPair, View sourceView) {
        this.fragment = fragment;
        this.trackingPair = trackingPair;
        this.sourceView = sourceView;
    }

    @Override
    public final void onSelected(boolean isChecked) {
        OnBoardingFragment f = fragment;
        f.checkboxMarketing.setChecked(isChecked);
        final Pair<Boolean, String> pair = trackingPair;
        if (pair.first) {
            AnalyticsTracker3.trackMarketingConsentPromotions(pair.second, isChecked ? "Yes" : "No");
        }
    }

    @Override
    public final void onSkip() {
        if (fragment.listener != null) {
            fragment.listener.openPrivacyPolicy();
        }
    }

    @Override
    public final void onAgree() {
        if (fragment.listener != null) {
            fragment.listener.onContinue();
        }
    }

    @Override
    public final void onToggled(boolean isChecked) {
        final Pair<Boolean, String> pair = trackingPair;
        if (pair.first) {
            // Unlike onSelected, the consent is tracked before the checkbox changes here.
            AnalyticsTracker3.trackMarketingConsentPromotions(pair.second, isChecked ? "Yes" : "No");
        }
        OnBoardingFragment f = fragment;
        f.checkboxMarketing.setChecked(isChecked);
        View v = sourceView;
        // The source view's id picks what to resume; any other id only updates tracking and the
        // marketing checkbox.
        switch (v.getId()) {
            case R.id.tv_facebook:
                f.checkboxTmc.setChecked(true);
                f.loginWithFacebook();
                break;
            case R.id.tv_google:
                f.checkboxTmc.setChecked(true);
                f.loginWithGoogle();
                break;
            case R.id.bt_select:
            case R.id.bt_otp_whatsapp:
                f.requestOtp(v);
                break;
            default:
                break;
        }
    }
}
