package com.sydevan.me.ui.home.profile.addnumber;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.NetworkUtils2;

/**
 * Makes the terms text clickable. A tap opens the terms through the host when a network is
 * available; otherwise it shows a no-internet message. The text is drawn in a fixed colour.
 */
public final class TermsClickableSpan extends ClickableSpan {
    public final  AddNumberFragment fragment;

    public TermsClickableSpan(AddNumberFragment addNumberFragment) {
        this.fragment = addNumberFragment;
    }

    @Override
    public final  void onClick(View view) {
        // Connectivity is checked on each tap, not when the span is built.
        boolean connected = NetworkUtils2.isNetworkAvailable();
        AddNumberFragment addNumberFragment = this.fragment;
        if (connected) {
            AddNumberFragment.AddNumberHost addNumberHost = addNumberFragment.host;
            // With a network but no host, the tap does nothing.
            if (addNumberHost != null) {
                addNumberHost.termsConditionClicked();
                return;
            }
            return;
        }
        addNumberFragment.showMessage(addNumberFragment.getString(R.string.txt_no_internet));
    }

    @Override
    public final  void updateDrawState(TextPaint textPaint) {
        // The superclass sets the link colour and underline; only the colour is overridden, so the
        // underline stays.
        super.updateDrawState(textPaint);
        AddNumberFragment addNumberFragment = this.fragment;
        textPaint.setColor(addNumberFragment.requireContext().getColor(R.color.c_3a3a3a));
    }
}
