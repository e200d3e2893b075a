/*
 * Debounced click handler that the view binding attaches to the iv_billing_dropdown image; it
 * forwards each accepted click, with its view, to the fragment's onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BillingDropDownClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public BillingDropDownClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
