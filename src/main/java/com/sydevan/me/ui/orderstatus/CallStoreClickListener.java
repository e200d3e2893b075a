/*
 * Debounced click handler attached to the view with id ivCallStore, which is distinct from
 * iv_call_store; it forwards accepted clicks to onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CallStoreClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public CallStoreClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
