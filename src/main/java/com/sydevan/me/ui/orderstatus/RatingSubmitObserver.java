/*
 * Handles the one-shot result of a rating submission. It closes the progress dialog, and on
 * success opens the rate-on-store sheet, hides the rating container and updates the fragment's
 * rating-feedback state. On failure it shows the server message when there is one.
 */
package com.sydevan.me.ui.orderstatus;

import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.RatingSheetCallback;
import com.sydevan.me.util.DialogUtils;

public final class RatingSubmitObserver implements Observer {
    public final OrderStatusFragment fragment;

    public RatingSubmitObserver(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        Event event = (Event) obj;
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        orderStatusFragment.hideProgressDialog();
        // The result is used without a null check, so an event with null data throws at the next
        // line.
        Result result = (Result) event.getData();
        // Both isSuccessful and status code 200 are required. For example, a successful 201 falls
        // through to the failure branch, which does nothing unless a failure response is present.
        if (result.isSuccessful() && result.getStatusCode() == 200) {
            int rating = (int) orderStatusFragment.ratingBar.getRating();
            // The star value is truncated to int before it is passed to the sheet callback,
            // matching the value that was submitted.
            DialogUtils.showRateOnStoreSheet(orderStatusFragment.getActivity(), new RatingSheetCallback(orderStatusFragment, rating), true);
            orderStatusFragment.hideRatingContainer();
            orderStatusFragment.updateRatingFeedback(true, false);
            return;
        }
        if (result.getFailureResponse() != null) {
            orderStatusFragment.showErrorMessage(result.getFailureResponse().getMessage());
        }
    }
}
