/*
 * Moves input focus to the feedback description field of TrackOrderStatusFragment and opens the
 * soft keyboard, as a task posted to run later.
 */
package com.sydevan.me.ui.home.menu.track_order;

import android.view.View;

import lib.common.shared.support.core.internal.ViewUtils;

public final class FeedbackFocusRunnable implements Runnable {
    public final TrackOrderStatusFragment fragment;
    
    public FeedbackFocusRunnable(TrackOrderStatusFragment fragment2) {
        this.fragment = fragment2;
    }

    @Override
    public final void run() {
        // Does nothing unless the feedback panel exists and is still visible when the task runs,
        // so a panel closed in the meantime does not grab focus.
        if (this.fragment.feedbackBottomView != null && this.fragment.feedbackBottomView.getVisibility() == View.VISIBLE) {
            this.fragment.etDescription.requestFocus();
            this.fragment.etDescription.setCursorVisible(true);
            // getActivity() is null once the fragment is detached; the keyboard is then skipped,
            // but focus and cursor are still set.
            if (this.fragment.getActivity() != null) {
                ViewUtils.showKeyboard(this.fragment.getActivity());
            }
        }
    }
}
