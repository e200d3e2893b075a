/*
 * Handles failure events on the order history screen. It hides the progress dialog and sends 401
 * and 410 codes to handleFailure. Other failures appear in a snackbar with the server message or a
 * generic one. It then either ends a next-page load or shows the empty state.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import com.kfc.qatar.R;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.FailureResponse;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

final public class FailureResponseObserver implements Observer {
    public final OrderHistoryFragment fragment;

    public FailureResponseObserver(OrderHistoryFragment orderHistoryFragment) {
        fragment = orderHistoryFragment;
    }

    @Override
    public void onChanged(Object obj) {
        final Event response = (Event)obj;
        // Already handled events return before touching the progress dialog or the list.
        if(response == null || response.isAlreadyHandled()){
            return;
        }
        fragment.hideProgressDialog();
        FailureResponse failureResponse = (FailureResponse)
                response.getData();
        if (failureResponse != null) {
            if (failureResponse.getCode() == 401
                    || failureResponse.getCode() == 410) {
                fragment.handleFailure(failureResponse);
            } else {
                // The snackbar is stored so onDestroyView can dismiss it; the fragment is passed
                // as the listener whose onRetry reloads.
                fragment.snackbar = CheckoutUtils.INSTANCE.showCustomSnackbar(fragment.getActivity(), fragment.clContainer,
                        !TextFormatUtils.isEmpty(failureResponse.getMessage()) ? failureResponse.getMessage() : fragment.getString(R.string.txt_something_went_wrong), fragment);
            }
        }

        // Runs even when the failure body is null: a failed next-page load drops its loading row,
        // while a failed first load shows the empty state.
        if (fragment.paginationListener.isLoading) {
            fragment.paginationListener.isLoading = false;
            fragment.orderAdapter.removeLoadingFooter();
        } else {
            fragment.showEmptyState(true);
        }
    }
}
