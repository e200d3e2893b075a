/*
 * Applies each page of order history to the selection screen. It hides the progress dialog, allows
 * the scroll listener to request again, and stores the next page number. Then it either posts the
 * orders to the list or shows the empty view.
 */
package com.sydevan.me.ui.feedback;

import com.torlevex.api.model.order.OrderHistoryResponse;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.MultiTaskRunnable;

public final class OrderHistoryObserver implements Observer {
	public final OrderSelectionFragment fragment;

	public OrderHistoryObserver( OrderSelectionFragment fragment ) {
		this.fragment = fragment;
	}

	@Override
	public final void onChanged( Object obj ) {
		OrderHistoryResponse orderHistoryResponse = ( OrderHistoryResponse ) obj;
		OrderSelectionFragment orders = fragment;
		orders.hideProgressDialog();
		// The page arrived, so the list may ask for the next one.
		orders.scrollListener.isLoading = false;
		if ( orderHistoryResponse != null ) {
			orders.scrollListener.nextPage = orderHistoryResponse.getNextPage();
			// The loader row is removed only for pages after the first, and only when the response
			// itself is not marked as loading.
			if ( orderHistoryResponse.getCurrentPage() > 1 && !orderHistoryResponse.isLoading() ) {
				orders.adapter.removeLoader();
			}
			if ( orderHistoryResponse.getOrderList() != null && orderHistoryResponse.getOrderList().size() > 0 ) {
				orders.showEmptyView(false);
				// Posting to the list's message queue applies the rows after the current layout
				// pass rather than during it.
				orders.rvOrderList.post( new MultiTaskRunnable(2, orders, orderHistoryResponse ) );
			} else if ( orderHistoryResponse.getCurrentPage() == 1 ) {
				orders.showEmptyView(true);
			}
		} else {
			orders.showEmptyView(true);
		}
	}
}
