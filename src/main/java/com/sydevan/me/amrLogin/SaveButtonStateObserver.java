/*
 * Restyles the save button whenever a Boolean state arrives, hiding any progress dialog first.
 * True picks a loyalty background when loyalty is on and the stored loyalty flag is set, and the
 * selected background otherwise, always with white text. False uses the unselected background and
 * text colour. Both branches then update OTP button visibility.
 */
package com.sydevan.me.amrLogin;

import android.view.View;

import com.sydevan.me.App;
import com.kfc.qatar.R;
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;

public final class SaveButtonStateObserver implements Observer {
    public final CreateProfileAmrFragment fragment;

    public SaveButtonStateObserver(CreateProfileAmrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        Boolean enabled = (Boolean) value;
        fragment.hideProgressDialog();
        // Drawables and colours are resolved through the AppResources context for App.instance
        // rather than the fragment.
        AppResources.Companion companion = AppResources.Companion;
        if (enabled) {
            if (fragment.sessionViewModel.repository.isLoyaltyEnabled() && LoyaltyPrefManager.Instance.INSTANCE.getLoyaltyPrefManager().isPelroliaUser()) {
                fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(companion.getInstance(App.instance).context, R.drawable.loyalty_redeem_now_bg_12dp_red));
            } else {
                fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(companion.getInstance(App.instance).context, R.drawable.onboarding_selected_btn_state));
            }

            fragment.btSave.setTextColor(ContextCompat.getColor(companion.getInstance(App.instance).context, R.color.white));
            // The button is enabled here only when the terms checkbox is hidden; while it is
            // visible, this branch leaves enabled and alpha untouched.
            if (fragment.checkboxTmc.getVisibility() == View.GONE) {
                fragment.btSave.setAlpha(1f);
                fragment.btSave.setEnabled(true);
            }
            fragment.updateOtpButtonVisibility();
        } else {
            // The false branch changes only the background and text colour; it never disables the
            // button or lowers its alpha.
            fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(companion.getInstance(App.instance).context, R.drawable.onboarding_unselected_btn_state));
            fragment.btSave.setTextColor(ContextCompat.getColor(companion.getInstance(App.instance).context, R.color.login_select_text_color));
            fragment.updateOtpButtonVisibility();
        }
    }
}
