/*
 * Handles the server reply to a rating submission started by RatingChangeListener. On success it
 * offers the store-rating sheet and marks the rating as given; otherwise it shows the server's
 * failure message when one is present.
 */
package com.sydevan.me.ui.home.menu.track_order;

import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.RatingDialogCallback;

public final class RatingSubmitObserver implements Observer {
    public final TrackOrderStatusFragment fragment;

    public RatingSubmitObserver(TrackOrderStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        Event<Result> event = (Event) obj;
        if (event != null && !event.isAlreadyHandled()) {
            this.fragment.hideProgressDialog();
            Result peekContent = event.getData();
            // Success needs both isSuccessful() and status 200, so any other code, 201 for
            // example, falls through to the failure handling below.
            if (peekContent.isSuccessful() && peekContent.getStatusCode() == 200) {
                FragmentActivity activity = this.fragment.getActivity();
                // The rating is read from the bar when the reply arrives, not taken from the value
                // that was submitted.
                int rating = (int) fragment.ratingBar.getRating();
                RatingDialogCallback rateOnStoreListener = new RatingDialogCallback(this.fragment, rating);
                DialogUtils.showRateOnStoreSheet(activity, rateOnStoreListener, true);
                this.fragment.updateRatingFeedback(true, false);
                // Returning here keeps the failure handling from also running after a success.
                return;
            }
            String message = null;
            // With no failure body nothing is shown, and the only visible effect is the progress
            // dialog closing.
            if (peekContent.getFailureResponse() != null) {
                TrackOrderStatusFragment trackOrderStatusFragment2 = this.fragment;
                if (peekContent.getFailureResponse() != null) {
                    message = peekContent.getFailureResponse().getMessage();
                }
                trackOrderStatusFragment2.showErrorMessage(message);
            }
        }
    }
}
