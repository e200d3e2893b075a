package com.sydevan.me.ui.onboarding.profilecreation;

import com.torlevex.api.model.base.Event;

import lib.common.shared.support.core.internal.ChangeObserver2;

/**
 * Shows the name field error from the event's message and focuses that field; a null event throws.
 */
public final class NameErrorObserver implements ChangeObserver2 {
  public final CreateProfileFragment fragment;

  public NameErrorObserver(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    Event event = (Event) object;
    CreateProfileFragment fragment = this.fragment;
    fragment.showFieldError(fragment.tlName, (String) event.getData());
    fragment.tlName.requestFocus();
  }
}
