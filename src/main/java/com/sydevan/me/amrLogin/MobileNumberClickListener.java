/*
 * Handles clicks on the et_mobile_number field: the ButterKnife base class drops rapid repeat
 * clicks, then doClick passes the view to the fragment's onViewClicked.
 */
package com.sydevan.me.amrLogin;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class MobileNumberClickListener extends DebouncingOnClickListener {
  public final AmrOnBoardingFragment fragment;

  public MobileNumberClickListener(AmrOnBoardingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.onViewClicked(view);
  }
}
