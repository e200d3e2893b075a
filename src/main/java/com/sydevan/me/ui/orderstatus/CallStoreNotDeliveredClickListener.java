/*
 * Debounced click handler attached to the tv_call_store_order_not_delivered view; it passes each
 * accepted click and its view to the fragment's shared onViewClicked handler.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CallStoreNotDeliveredClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public CallStoreNotDeliveredClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
