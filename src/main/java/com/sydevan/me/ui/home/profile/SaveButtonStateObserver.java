/*
 * Styles the profile save button to match whether the form may be saved. When saving is allowed
 * the button is enabled with the filled background and white text; otherwise it is disabled with
 * the select background and its text color.
 */
package com.sydevan.me.ui.home.profile;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;

public final class SaveButtonStateObserver implements Observer {
    public final ProfileFragment fragment;

    public SaveButtonStateObserver(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Boolean bool = (Boolean) obj;
        // The progress dialog is hidden for both values, so any result ends the loading state.
        this.fragment.hideProgressDialog();
        if (bool.booleanValue()) {
            this.fragment.btSave.setEnabled(true);
            // Drawables and colors come from the context held by AppResources for App.instance
            // rather than from the fragment's own context.
            this.fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.customize_btn_cont_bg));
            this.fragment.btSave.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.white));
            return;
        }
        this.fragment.btSave.setEnabled(false);
        this.fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(AppResources.Companion.getInstance(App.instance).context, R.drawable.select_background));
        this.fragment.btSave.setTextColor(ContextCompat.getColor(AppResources.Companion.getInstance(App.instance).context, R.color.login_select_text_color));
    }
}
