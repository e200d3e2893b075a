package com.sydevan.me.ui.home.profile.orders.orderdetails;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

/**
 * Observer for handling error events in the order details screen.
 */
public final class OrderDetailsErrorObserver implements Observer<Event<FailureResponse>> {

    /** Reference to the parent fragment that owns this observer. */
    public final OrderDetailsFragment fragment;

    /**
     * Creates an observer for handling error responses.
     * @param fragment The OrderDetailsFragment owning this observer
     */
    public OrderDetailsErrorObserver(OrderDetailsFragment fragment) {
        // The observer writes straight into this fragment's fields, so it must not outlive the
        // fragment's views.
        this.fragment = fragment;
    }

    /**
     * Called when the error LiveData changes.
     * Hides the progress dialog and updates UI based on error response codes and messages.
     *
     * @param failureResponseEvent The wrapped failure response event object
     */
    @Override
    public void onChanged(Event<FailureResponse> failureResponseEvent) {
        // The progress dialog is hidden before the null check, so even an empty failure event ends
        // the loading state.
        fragment.hideProgressDialog();
        final FailureResponse failureResponse = failureResponseEvent.getData();
        if (failureResponse != null) {
            // 401 and 410 go to the auth handler instead of a snackbar; every other code shows a
            // message.
            if (failureResponse.getCode() == 401 || failureResponse.getCode() == 410) {
                fragment.handleFailure(failureResponse);
            } else {
                // An empty server message falls back to the generic error text; the snackbar is
                // stored on the fragment.
                fragment.snackbar = CheckoutUtils.INSTANCE.showCustomSnackbar(fragment.getActivity(), fragment.clContainer,
                        TextFormatUtils.isEmpty(failureResponse.getMessage()) ?
                                fragment.getString(R.string.txt_something_went_wrong) : failureResponse.getMessage(), fragment);
            }

        }
    }
}
