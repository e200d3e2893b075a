/*
 * Handles clicks on the tv_skip_continue view: the ButterKnife base class drops rapid repeat
 * clicks, then doClick passes the view to the fragment's onViewClicked.
 */
package com.sydevan.me.amrLogin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SkipContinueClickListener extends DebouncingOnClickListener {
  public final AmrOnBoardingFragment fragment;

  public SkipContinueClickListener(AmrOnBoardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
