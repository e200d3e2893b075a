/*
 * Debounced click handler attached to the btn_yes_order_delivered button; it forwards each
 * accepted click, with its view, to the fragment's onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OrderDeliveredClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public OrderDeliveredClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
