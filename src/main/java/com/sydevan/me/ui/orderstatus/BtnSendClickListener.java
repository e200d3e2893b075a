/*
 * Debounced click handler attached to the btn_send button; it hands each accepted click and its
 * source view to the fragment's shared onViewClicked handler.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnSendClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public BtnSendClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
