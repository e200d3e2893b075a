package com.sydevan.me.ui.search;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends clicks on the search screen's clear-search icon to onViewClicked, which tells views apart by id.
 */
public final class SearchItemFragment_ViewBinding$ClearSearchClick extends DebouncingOnClickListener {
  public final SearchItemFragment fragment;

  public SearchItemFragment_ViewBinding$ClearSearchClick(SearchItemFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
