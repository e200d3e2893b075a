/*
 * Passes a debounced click on the explore button to the favourites fragment's onViewClicked, where
 * the button's id selects the host's explore callback.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ExploreClickListener extends DebouncingOnClickListener {
  public final MyFavoriteProductFragment target;

  public ExploreClickListener(MyFavoriteProductFragment target) {
    this.target = target;
  }

  @Override
  public void doClick(View p0) {
    target.onViewClicked(p0);
  }
}
