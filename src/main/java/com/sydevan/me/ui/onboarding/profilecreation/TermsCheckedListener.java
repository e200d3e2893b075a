/*
 * Ties the save button to a checkbox: checking it enables btSave at alpha 1.0, and unchecking
 * disables it at alpha 0.5, so the button looks dimmed while it cannot be used.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.widget.CompoundButton;

public final class TermsCheckedListener implements CompoundButton.OnCheckedChangeListener {
  public final CreateProfileFragment fragment;

  public TermsCheckedListener(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
    CreateProfileFragment fragment = this.fragment;
    fragment.btSave.setEnabled(isChecked);
    fragment.btSave.setAlpha(isChecked ? 1.0F : 0.5F);
  }
}
