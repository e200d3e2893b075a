/*
 * Debounced click handler attached to the btn_send_failed button; it passes each accepted click
 * and its view on to the fragment's shared onViewClicked handler.
 */
package com.sydevan.me.ui.orderstatus;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class BtnSendFailedClickListener extends DebouncingOnClickListener {
  public final OrderStatusFragment fragment;

  public BtnSendFailedClickListener(OrderStatusFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
