/*
 * Applies each order history page response to the fragment. It hides the progress dialog, stores
 * the next page number on the pagination listener, clears the loading row for later pages and
 * appends non-empty lists to the adapter. An empty first page or a null response shows the empty
 * state. For the first list containing an order that is not delivered, cancelled or failed, it
 * sends one rider tracking view event to both analytics trackers.
 */
package com.sydevan.me.ui.home.profile.orders.orderhistory;

import com.torlevex.api.model.order.OrderHistoryList;
import com.torlevex.api.model.order.OrderHistoryResponse;

import java.util.List;

import lib.common.shared.support.core.internal.AnalyticsTracker;
import lib.common.shared.support.core.internal.AnalyticsTracker3;
import androidx.lifecycle.Observer;

final public class OrderHistoryResponseObserver implements Observer {
    public final OrderHistoryFragment fragment;

    public OrderHistoryResponseObserver(OrderHistoryFragment orderHistoryFragment) {
        this.fragment = orderHistoryFragment;
    }

    @Override
    public void onChanged(Object obj) {
        final OrderHistoryResponse response = (OrderHistoryResponse)obj;
        fragment.hideProgressDialog();
        if (response != null) {
            fragment.paginationListener
                    .nextPage = response.getNextPage();
            // A page above 1 means a loadNextPage footer may be present; it is removed once the
            // response is no longer loading.
            if (response.getCurrentPage() > 1 && !response.isLoading()) {
                fragment.orderAdapter.removeLoadingFooter();
            }
            if (response.getOrderList() != null
                    && response.getOrderList().size() > 0) {
                fragment.showEmptyState(false);
                // Items are appended in a runnable posted to the list, and isLoading is cleared
                // only after the rows are in.
                fragment.rvOrderList.post(() -> {
                    fragment.orderAdapter.addAll(response.getOrderList());
                    fragment.paginationListener.isLoading = false;
                });
                List<OrderHistoryList> orderList = response.getOrderList();
                // Synchronizing on the fragment keeps the check and the set of trackingSent
                // together.
                synchronized (fragment) {
                    if (!fragment.trackingSent) {
                        // For example, with statuses DELIVERED, CANCELED, then any other status,
                        // the third order is tracked and the loop stops.
                        for (int index = 0; index < orderList.size(); index++) {
                            OrderHistoryList order = orderList.get(index);
                            if (order.getStatus() != OrderHistoryList.OrderStatus.DELIVERED
                                    && order.getStatus() != OrderHistoryList.OrderStatus.CANCELED
                                    && order.getStatus() != OrderHistoryList.OrderStatus.FAILURE) {
                                // We only send event for the first one that qualify.
                                fragment.trackingSent = true;
                                // We only need to send event for one order
                                AnalyticsTracker3.trackRiderTracking(null,
                                        "OrderHistory",
                                        "TrackOrder",
                                        "OrderHistoryScreen",
                                        "View",
                                        null, null, null, null, null);
                                // This second tracker receives the qualifying order itself.
                                AnalyticsTracker
                                  .INSTANCE.trackRiderTracking(null,
                                        "OrderHistory",
                                        "TrackOrder",
                                        "OrderHistoryScreen",
                                        "View",
                                        null,
                                        order,
                                        null,
                                        null,
                                        null,
                                        null
                                        );
                                break;
                            }
                        }
                    }
                }
            } else {
                // An empty later page leaves the rows already shown; only an empty first page
                // shows the empty state.
                if (response.getCurrentPage() == 1) {
                    fragment.showEmptyState(true);
                }
            }
        } else {
            fragment.showEmptyState(true);
        }
    }
}
