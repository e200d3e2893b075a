/*
 * Runs when the info link in the order text is tapped. For an existing non-delivery order it first
 * logs a view_info_popup_from_enable_location analytics event, with user and order parameters, and
 * records a background-location-bar tracking entry. Then, in every case, it opens the sheet that
 * explains why location is needed.
 */
package com.sydevan.me.ui.orderstatus;

import android.os.Bundle;

import com.sydevan.me.App;
import com.sydevan.me.data.preference.PrefManager;

import lib.common.shared.support.core.internal.AnalyticsTracker3;
import lib.common.shared.support.core.internal.OrderStatusViewModel;
import lib.common.shared.support.core.internal.TextFormatUtils;
import lib.common.shared.support.core.internal.TimeUtils;
import lib.common.shared.support.core.internal.WhyNeedLocationSheet;

public final class OrderInfoClickListener implements TextFormatUtils.ClickCallback {
    public final OrderStatusFragment fragment;

    public OrderInfoClickListener(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // lib.common.shared.support.core.internal.TextFormatUtils.ClickCallback
    public final void onClick() {
        OrderStatusFragment orderStatusFragment = this.fragment;
        // Delivery orders and a missing order skip both analytics calls, but the sheet below still
        // opens.
        if (orderStatusFragment.order != null && !orderStatusFragment.isDeliveryOrder) {
            String orderTypeLabel = OrderStatusViewModel.resolveOrderType(orderStatusFragment.order.getAddress(), orderStatusFragment.order.getOrderType());
            Bundle bundle = new Bundle();
            bundle.putString("event_action", "view");
            AnalyticsTracker3.putUserParams(bundle);
            // The store id falls back to 0 when the order has no store. The same fallback is used
            // in the tracking call below.
            AnalyticsTracker3.putOrderParams(bundle, orderStatusFragment.orderId, "ThankYou", orderStatusFragment.order.getStore() != null ? orderStatusFragment.order.getStore().getStoreId() : 0, orderTypeLabel, "OrderStatusPage", orderStatusFragment.order.getOrderDisplayNumber());
            App.analytics.logEvent(bundle, "view_info_popup_from_enable_location");
            String language = PrefManager.getInstance().getLanguage();
            // The advance time is formatted twice in the saved language: once as a day-month-year
            // date and once as a 12-hour clock with an AM/PM marker, such as 07:05 PM.
            String advanceDate = TimeUtils.formatTime(orderStatusFragment.order.getAdvanceTime(), language, "dd-MM-yyyy");
            String advanceClockTime = TimeUtils.formatTime(orderStatusFragment.order.getAdvanceTime(), PrefManager.getInstance().getLanguage(), "hh:mm a");
            // Passes the trimmed estimated-status text and the "info" label. getStatus() is
            // dereferenced directly, so the order must have a status here.
            OrderStatusViewModel.trackBackgroundLocationBar(orderStatusFragment.order.getAddress(), orderStatusFragment.orderId, orderStatusFragment.order.getStore() != null ? orderStatusFragment.order.getStore().getStoreId() : 0, orderStatusFragment.order.getOrderType(), orderStatusFragment.order.getOrderDisplayNumber(), orderStatusFragment.tvOrderEstimatedStatus.getText().toString().trim(), "info", advanceDate, advanceClockTime, orderStatusFragment.order.getStatus().getSt());
        }
        // A new sheet is created on each tap and shown through the child fragment manager, tagged
        // with its class name.
        WhyNeedLocationSheet whyNeedLocationSheet = new WhyNeedLocationSheet();
        whyNeedLocationSheet.show(orderStatusFragment.getChildFragmentManager(), WhyNeedLocationSheet.class.getName());
    }
}
