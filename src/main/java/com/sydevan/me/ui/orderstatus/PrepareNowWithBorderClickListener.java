/*
 * Debounced click handler attached to the prepare_now_with_border_view card; it forwards each
 * accepted click, with its source view, to the fragment's onViewClicked.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PrepareNowWithBorderClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public PrepareNowWithBorderClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
