/*
 * Puts focus on the fragment's search field and then opens the soft keyboard; run it only while
 * the fragment is attached, since requireActivity throws otherwise.
 */
package com.sydevan.me.ui.search;

import lib.common.shared.support.core.internal.ViewUtils;

public final class FocusSearchRunnable implements Runnable {
  public final SearchItemFragment fragment;

  public FocusSearchRunnable(SearchItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    SearchItemFragment fragment = this.fragment;
    fragment.etSearch.requestFocus();
    ViewUtils.showKeyboard(fragment.requireActivity());
  }
}
