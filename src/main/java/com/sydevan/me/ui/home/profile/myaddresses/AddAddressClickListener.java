package com.sydevan.me.ui.home.profile.myaddresses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the add-address button of the empty state, forwarding to onViewClicked.
 */
public final class AddAddressClickListener extends DebouncingOnClickListener {
  public final MyAddressesFragment target;

  public AddAddressClickListener(MyAddressesFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
