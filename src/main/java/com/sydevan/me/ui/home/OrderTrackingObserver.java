/*
 * Updates the order tracking widget from an event holding a result with a list of pending orders,
 * skipping events already marked handled. With a non-empty list and delivery supported, it
 * refreshes the bottom widgets and shows that list; otherwise it shows an empty list, clears and
 * refreshes the widgets, and, when the ENABLE_REORDER preference is 1, fetches the last
 * reorderable order for the reorder widget. The fragment's historyPage counter grows on each such
 * event, and the fetch runs only while it is below 2.
 */
package com.sydevan.me.ui.home;

import android.view.View;

import androidx.lifecycle.LiveData;

import com.sydevan.me.App;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;
import lib.common.shared.support.core.internal.ResultCallback;
import com.sydevan.me.data.preference.PrefManager;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.repo.FeedBackADPRepo;

import java.util.ArrayList;
import java.util.List;

public final class OrderTrackingObserver implements Observer {

    public final HomeFragment fragment;

    public OrderTrackingObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object o) {
        HomeFragment fragment = this.fragment;
        Event pendingOrderList = (Event) o;
        if (pendingOrderList != null && !pendingOrderList.isAlreadyHandled()) {
            if (pendingOrderList.peekContent() != null
                    && ((Result) pendingOrderList.peekContent()).getData() != null
                    && ((Result) pendingOrderList.peekContent()).getData() != null
                    && ((List) ((Result) pendingOrderList.peekContent()).getData()).size() > 0
                    && fragment.homeViewModel.dataSource.isDeliverySupported()) {
                fragment.refreshBottomWidgets(null);
                List list = (List) ((Result) pendingOrderList.getData()).getData();
                // The tracking cache is cleared in both branches before new data is shown.
                App.clearTrackingCache();
                fragment.orderTrackingWidget.setVisibility(View.VISIBLE);
                fragment.orderTrackingWidget.updateData(list);
            } else {
                List list = new ArrayList<>();
                App.clearTrackingCache();
                fragment.orderTrackingWidget.setVisibility(View.VISIBLE);
                fragment.orderTrackingWidget.updateData(list);
                pendingOrderList.getData();
                fragment.clearWidgetsAndRefresh();
                // reorder feedback data fetch
                if (PrefManager.getInstance().preferences.getInt("ENABLE_REORDER", 0) == 1) {
                    if (fragment.historyPage < 2) {
                        // The last order that can be reordered feeds the home's reorder widget.
                        new com.torlevex.api.repo.OrderAdpRepo(fragment.homeViewModel.presenter.parent.adpDataManager)
                                .getOrderFeedbackList(1, 0, "reorder", result -> {
                                    // The callback can arrive after the fragment's view is gone,
                                    // so it returns early then instead of touching the UI.
                                    if (fragment.getView() == null) {
                                        return;
                                    }
                                    // Any failure or missing data is passed on as null.
                                    fragment.onOrderListLoaded(result != null && result.isSuccessful() && result.getData() != null
                                            ? result.getData().getOrderList() : null);
                                });
                    }
                    // Counted even when the fetch was skipped, and only while reorder is enabled.
                    fragment.historyPage++;
                }
            }
        }
    }
}
