/*
 * Passes a click on the change-country label to the fragment's onViewClicked with the same view,
 * after the butterknife base has dropped clicks that come too fast.
 */
package com.sydevan.me.ui.home.profile.myaddresses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the change-country label, forwarding to onViewClicked.
 */
public final class ChangeCountryClickListener extends DebouncingOnClickListener {
  /**
   * The fragment that gets every click this listener lets through.
   */
  public final MyAddressesFragment target;

  public ChangeCountryClickListener(MyAddressesFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
