/*
 * Shows the event's data, cast to String, as the error on the name layout, then moves focus to
 * that layout.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class NameErrorObserver implements Observer {
  public final CreateProfileFragment fragment;

  public NameErrorObserver(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    Event event = (Event) object;
    CreateProfileFragment fragment = this.fragment;
    // The cast requires the event data to be a String or null.
    fragment.showFieldError(fragment.tlName, (String) event.getData());
    fragment.tlName.requestFocus();
  }
}
