/*
 * Handles clicks on the iv_drop_down image: the ButterKnife base class drops rapid repeat clicks,
 * then doClick passes the view to the fragment's onViewClicked.
 */
package com.sydevan.me.amrLogin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class DropDownClickListener extends DebouncingOnClickListener {
  public final AmrOnBoardingFragment fragment;

  public DropDownClickListener(AmrOnBoardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
