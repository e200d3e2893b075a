/*
 * Handles failure events for the home screen. It always hides the progress dialog. For an event
 * not yet handled, it either ends the shimmer placeholder when the code is 1000 or passes the
 * failure to showFailure.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import androidx.lifecycle.Observer;

public final class HomeFailureObserver implements Observer {
    public final HomeFragment fragment;

    public HomeFailureObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object dataEvent) {
        Event<FailureResponse> event = (Event<FailureResponse>) dataEvent;
        HomeFragment this$0 = fragment;
        this$0.hideProgressDialog();
        // Events already handled get only the dialog hidden above.
        if (!event.isAlreadyHandled()) {
            // Code 1000 shows no error; it only swaps the placeholder for the list, the same steps
            // HideShimmerRunnable takes.
            if (event.peekContent().getCode() == 1000) {
                ShimmerFrameLayout shimmerFrameLayout = this$0.shimmerFrameLayout;
                if (shimmerFrameLayout != null) {
                    shimmerFrameLayout.stopShimmer();
                    this$0.shimmerFrameLayout.setVisibility(View.GONE);
                    this$0.rvHome.setVisibility(View.VISIBLE);
                }

            } else
                this$0.showFailure(event.peekContent());
        }
    }
}
