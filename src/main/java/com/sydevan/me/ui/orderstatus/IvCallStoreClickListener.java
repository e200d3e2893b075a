/*
 * Debounced click handler attached to the iv_call_store image, not the ivCallStore view; it
 * forwards accepted clicks to the fragment's onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class IvCallStoreClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public IvCallStoreClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
