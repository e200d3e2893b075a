package com.sydevan.me.ui.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll callback on the result list that returns it to the top.
 */
public final class SearchScrollListener extends RecyclerView.g {
  public final SearchItemFragment fragment;

  public SearchScrollListener(SearchItemFragment fragment) {
    this.fragment = fragment;
  }

  // Moves the result list back to the first position.
  @Override public final void d(int i, int i1) {
     fragment.rvMenuItem.e0(0);
  }
}
