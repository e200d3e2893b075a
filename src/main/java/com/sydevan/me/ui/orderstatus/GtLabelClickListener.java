/*
 * Debounced click handler attached to the tv_gt_label text view; it passes each accepted click and
 * its view to the fragment's shared onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class GtLabelClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public GtLabelClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
