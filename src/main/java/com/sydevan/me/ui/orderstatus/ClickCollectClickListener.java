/*
 * Debounced click handler attached to the fl_click_collect frame; it forwards each accepted click,
 * with the clicked view, to the fragment's onViewClicked handler.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ClickCollectClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public ClickCollectClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
