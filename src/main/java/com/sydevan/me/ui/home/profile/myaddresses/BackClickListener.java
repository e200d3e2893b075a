/*
 * Passes a back-button click to the fragment's onViewClicked with the clicked view unchanged,
 * after the butterknife base has dropped repeats that come too fast.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the back button, forwarding to onViewClicked.
 */
public final class BackClickListener extends DebouncingOnClickListener {
  /**
   * The fragment that gets the click, fixed when the listener is built.
   */
  public final MyAddressesFragment target;

  public BackClickListener(MyAddressesFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
