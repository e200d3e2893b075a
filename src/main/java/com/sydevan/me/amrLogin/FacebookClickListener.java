/*
 * Handles clicks on the tv_facebook button: the ButterKnife base class drops rapid repeat clicks,
 * then doClick passes the view to the fragment's onViewClicked.
 */
package com.sydevan.me.amrLogin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class FacebookClickListener extends DebouncingOnClickListener {
  public final AmrOnBoardingFragment fragment;

  public FacebookClickListener(AmrOnBoardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
