/*
 * Restyles the save button from a Boolean state. True gives the selected drawable with white text;
 * false gives the unselected drawable with login_select_text_color text.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.sydevan.me.App;
import com.kfc.qatar.R;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;
import androidx.core.content.ContextCompat;

public final class SaveButtonStateObserver implements Observer {
  public final CreateProfileFragment fragment;

  public SaveButtonStateObserver(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    Boolean enabled = (Boolean) object;
    CreateProfileFragment fragment = this.fragment;
    // The progress dialog is hidden on every update, whichever state arrives.
    fragment.hideProgressDialog();
    // Unboxing means a null value arriving here would throw.
    boolean isEnabled = enabled;
    AppResources.Provider provider = AppResources.provider;
    if (isEnabled) {
      fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(provider.get(App.instance).context, R.drawable.onboarding_selected_btn_state));
      fragment.btSave.setTextColor(ContextCompat.getColor(provider.get(App.instance).context, R.color.white));
      // Neither branch changes enabled or clickable in this observer; both end by calling
      // refreshSaveButton.
      fragment.refreshSaveButton();
    } else {
      fragment.btSave.setBackgroundDrawable(ContextCompat.getDrawable(provider.get(App.instance).context, R.drawable.onboarding_unselected_btn_state));
      fragment.btSave.setTextColor(ContextCompat.getColor(provider.get(App.instance).context, R.color.login_select_text_color));
      fragment.refreshSaveButton();
    }
  }
}
