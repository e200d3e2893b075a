/*
 * Forwards debounced clicks to FAQCategoriesFragment.onViewClicked and passes the clicked view, so
 * the fragment can tell which control was hit.
 */
package com.sydevan.me.ui.home.faq;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FAQCategoriesClickListener extends DebouncingOnClickListener {
  public final FAQCategoriesFragment fragment;

  public FAQCategoriesClickListener(FAQCategoriesFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
