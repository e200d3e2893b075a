/*
 * Hides the fragment's divider view when an animation finishes, so the divider stays on screen for
 * the whole animation and disappears only at its end.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;
import android.view.animation.Animation;

public final class DividerAnimationListener implements Animation.AnimationListener {
    public final TrackOrderStatusFragment fragment;

    public DividerAnimationListener(TrackOrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.fragment.vDivider.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
