/*
 * Debounced click handler attached to the iv_call_dine_in_store view; it forwards each accepted
 * click, with its source view, to the fragment's onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CallDineInStoreClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public CallDineInStoreClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
