/*
 * Makes the save button clickable again, but only while the fragment still has a view and an
 * activity that is not finishing.
 */
package com.sydevan.me.ui.onboarding.profilecreation;

import android.view.View;

public final class EnableSaveRunnable implements Runnable {
  public final CreateProfileFragment fragment;

  public EnableSaveRunnable(CreateProfileFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    CreateProfileFragment fragment = this.fragment;
    if (fragment.getActivity() != null && fragment.getView() != null && !fragment.getActivity().isFinishing()) {
      View btSave = fragment.btSave;
      // btSave is null once the binding's unbind has run.
      if (btSave != null) {
        btSave.setClickable(true);
      }
    }
  }
}
