/*
 * Turns an e-mail validation event into an error on an e-mail TextInputLayout, for either
 * CreateProfileFragment or CreateProfileAmrFragment, depending on which constructor was used. The
 * message text comes from preferences under EMAIL_EMPTY or EMAIL_INVALID, falls back to string
 * resources, and the field then takes focus.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;
import com.google.android.material.textfield.TextInputLayout;
import com.kfc.qatar.R;
import com.sydevan.me.amrLogin.CreateProfileAmrFragment;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.config.ValidationError;

import lib.common.shared.support.core.internal.AppResources;
import androidx.lifecycle.Observer;

public final class EmailErrorObserver implements Observer {
  public final CreateProfileFragment fragment;

  public EmailErrorObserver(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  /** The sign-on profile form (CreateProfileAmrFragment), shown its e-mail error the same way. */
  public CreateProfileAmrFragment amrFragment;

  /**
   * Chains to the other constructor with a null fragment, so in this mode only amrFragment may be
   * dereferenced.
   */
  public EmailErrorObserver(CreateProfileAmrFragment fragment) {
    this((CreateProfileFragment) null);
    this.amrFragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    Event event = (Event) object;
    CreateProfileFragment fragment = this.fragment;
    // Events with null data are ignored; the error value itself is then read with peekContent.
    if (event.getData() != null) {
      TextInputLayout tlEmail = amrFragment != null ? amrFragment.tlEmail : fragment.tlEmail;
      ValidationError error = (ValidationError) event.peekContent();
      AppResources.Provider provider = AppResources.provider;
      String message;
      // Only EMPTY_DATA gets the empty-field text; every other ValidationError is shown as
      // invalid.
      if (error == ValidationError.EMPTY_DATA) {
        PrefManager manager = PrefManager.getInstance();
        String fallback = provider.get(App.instance).getString(R.string.empty_email);
        message = manager.preferences.getString("EMAIL_EMPTY", fallback);
      } else {
        PrefManager manager = PrefManager.getInstance();
        String fallback = provider.get(App.instance).getString(R.string.email_invalid);
        message = manager.preferences.getString("EMAIL_INVALID", fallback);
      }
      if (amrFragment != null) {
        amrFragment.showFieldError(tlEmail, message);
        tlEmail.requestFocus();
        // Returning here keeps the null fragment field from being used when this observer serves
        // CreateProfileAmrFragment.
        return;
      }
      fragment.showFieldError(tlEmail, message);
      fragment.tlEmail.requestFocus();
    }
  }
}
