package com.sydevan.me.amrLogin;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.NetworkUtils2;

/**
 * Clickable terms link; it opens the terms only when a network is available.
 */
public final class TermsSpan extends ClickableSpan {
    public final CreateProfileAmrFragment fragment;

    public TermsSpan(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View widget) {
        if (NetworkUtils2.isNetworkAvailable()) {
            fragment.host.openTerms();
        } else {
            // With no network, a message is shown instead of opening the page.
            fragment.showMessage(fragment.getString(R.string.txt_no_internet));
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Sets the link colour after the default styling; requireContext throws if the fragment is
        // detached.
        ds.setColor(fragment.requireContext().getColor(R.color.c_3a3a3a));
    }
}
