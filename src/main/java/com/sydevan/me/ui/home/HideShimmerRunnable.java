/*
 * A posted task that ends the home loading placeholder: it stops the shimmer, hides it and shows
 * the home list.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class HideShimmerRunnable implements Runnable {
    public final HomeFragment fragment;

    public HideShimmerRunnable(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        HomeFragment this$0 = fragment;
        // Does nothing once the fragment has no activity or view, because the task can run after
        // that.
        if (this$0.getActivity() != null && this$0.getView() != null) {
            ShimmerFrameLayout shimmerFrameLayout = this$0.shimmerFrameLayout;
            // A null shimmer layout also leaves the list's visibility unchanged.
            if (shimmerFrameLayout != null) {
                shimmerFrameLayout.stopShimmer();
                this$0.shimmerFrameLayout.setVisibility(View.GONE);
                this$0.rvHome.setVisibility(View.VISIBLE);
            }
        }
    }
}
