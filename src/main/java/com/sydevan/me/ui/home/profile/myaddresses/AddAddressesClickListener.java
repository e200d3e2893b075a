package com.sydevan.me.ui.home.profile.myaddresses;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced handler for the add-addresses button under the list, forwarding to onViewClicked.
 */
public final class AddAddressesClickListener extends DebouncingOnClickListener {
  public final MyAddressesFragment target;

  public AddAddressesClickListener(MyAddressesFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
