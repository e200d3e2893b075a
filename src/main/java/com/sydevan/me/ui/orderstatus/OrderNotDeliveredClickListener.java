/*
 * Debounced click handler attached to the btn_no_order_not_delivered button; it hands each
 * accepted click and its source view to the fragment's shared onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class OrderNotDeliveredClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public OrderNotDeliveredClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
