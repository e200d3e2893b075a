/*
 * Debounced click handler attached to the layoutKfcHelpSupportInfo view; it forwards each accepted
 * click, with its source view, to the fragment's shared onViewClicked handler.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class KfcHelpSupportInfoClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public KfcHelpSupportInfoClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
