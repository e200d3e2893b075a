/*
 * Handles clicks on the ll_amr_login_powered layout: the ButterKnife base class drops rapid repeat
 * clicks, then doClick passes the clicked view to the fragment's onViewClicked.
 */
package com.sydevan.me.amrLogin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class AmrLoginPoweredClickListener extends DebouncingOnClickListener {
  public final AmrOnBoardingFragment fragment;

  public AmrLoginPoweredClickListener(AmrOnBoardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
