/*
 * When a reset event arrives that is not yet handled and carries true, clears the e-mail, mobile
 * and name inputs and then calls onFieldsReset.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import com.torlevex.api.model.base.Event;

import androidx.lifecycle.Observer;

public final class ResetFieldsObserver implements Observer {
  public final CreateProfileFragment fragment;

  public ResetFieldsObserver(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(Object object) {
    Event event = (Event) object;
    CreateProfileFragment fragment = this.fragment;
    // The data is unboxed from Boolean, so a non-null event must carry a non-null value.
    if (event != null && !event.isAlreadyHandled() && (Boolean) event.getData()) {
      fragment.clearField(fragment.etEmail);
      fragment.clearField(fragment.etMobileNumber);
      fragment.clearField(fragment.etName);
      fragment.onFieldsReset();
    }
  }
}
