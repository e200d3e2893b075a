/*
 * Couples the save button to the marketing checkbox only when the fragment came from checkout.
 * There, checking enables the button at full opacity and unchecking disables it at half opacity;
 * otherwise any change re-enables it fully.
 */
package com.sydevan.me.amrLogin;

import android.widget.CompoundButton;

public final class MarketingCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final CreateProfileAmrFragment fragment;

    public MarketingCheckedListener(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (fragment.fromCheckout) {
            fragment.btSave.setEnabled(isChecked);
            fragment.btSave.setAlpha(isChecked ? 1f : 0.5f);
        } else {
            fragment.btSave.setEnabled(true);
            fragment.btSave.setAlpha(1f);
        }
    }
}
