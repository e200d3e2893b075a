/*
 * Handles a one-shot failure event for the order status screen. It first closes the progress
 * dialog. Codes 401 and 410 go to the fragment's failure handler, and any other code shows a
 * snackbar in the fragment's container.
 */
package com.sydevan.me.ui.orderstatus;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class FailureResponseObserver implements Observer {
    public final OrderStatusFragment fragment;

    public FailureResponseObserver(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        Event event = (Event) obj;
        if (event == null || event.isAlreadyHandled()) {
            return;
        }
        // The dialog is hidden before the payload is checked, so it closes even when the event
        // carries no failure response.
        orderStatusFragment.hideProgressDialog();
        FailureResponse failureResponse = (FailureResponse) event.getData();
        if (failureResponse != null) {
            if (failureResponse.getCode() == 401 || failureResponse.getCode() == 410) {
                orderStatusFragment.handleFailure(failureResponse);
            } else {
                // The snackbar shows the server message, or the generic "something went wrong"
                // text when that message is empty. The fragment is also passed to the helper, and
                // the returned snackbar is stored on it.
                orderStatusFragment.snackbar = CheckoutUtils.INSTANCE.showCustomSnackbar(orderStatusFragment.getActivity(), orderStatusFragment.clContainer, TextFormatUtils.isEmpty(failureResponse.getMessage()) ? orderStatusFragment.getString(R.string.txt_something_went_wrong) : failureResponse.getMessage(), orderStatusFragment);
            }
        }
    }
}
