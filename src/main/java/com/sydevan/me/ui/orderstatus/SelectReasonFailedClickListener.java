/*
 * Debounced click handler attached to the tv_select_reason_failed text view; it hands each
 * accepted click and its source view to the fragment's shared onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SelectReasonFailedClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public SelectReasonFailedClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
