package com.sydevan.me.ui.search;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adapter callback on the result list that returns it to the top when items are inserted.
 */
public final class SearchScrollListener extends RecyclerView.AdapterDataObserver {
  public final SearchItemFragment fragment;

  public SearchScrollListener(SearchItemFragment fragment) {
    this.fragment = fragment;
  }

  // Moves the result list back to the first position.
  @Override public final void onItemRangeInserted(int i, int i1) {
     fragment.rvMenuItem.scrollToPosition(0);
  }
}
