/*
 * Applies each order-tracking update to the order status fragment. It stores the new status on the
 * current order and then looks up the status map for that order. With a map, it resolves status
 * details using the cash-on-delivery flag, updates the status texts and image, and refreshes the
 * estimated time when a prep time is given. Without a map, only the status text is updated. Failed
 * and canceled statuses then switch the screen to an error state and hide rating and tracking.
 */
package com.sydevan.me.ui.orderstatus;

import com.torlevex.api.model.OrderTrackingDataResponse;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.config.OrderStatusDetails;
import com.torlevex.api.model.config.OrderStatusMap;

import androidx.lifecycle.Observer;
import lib.common.shared.support.core.internal.CheckoutUtils;
import lib.common.shared.support.core.internal.TextFormatUtils;

public final class OrderTrackingObserver implements Observer {
    public final OrderStatusFragment fragment;

    public OrderTrackingObserver(OrderStatusFragment orderStatusFragment) {
        this.fragment = orderStatusFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        OrderTrackingDataResponse orderTrackingDataResponse = (OrderTrackingDataResponse) obj;
        // The status is written onto the order before the map lookup, so the lookup receives the
        // updated order. A null order throws here.
        orderStatusFragment.order.setStatus(orderTrackingDataResponse.getOrderStatus());
        OrderStatusMap orderStatusMap = orderStatusFragment.getOrderStatusMap(orderStatusFragment.order);
        if (orderStatusMap != null) {
            OrderStatusDetails orderStatusDetails = OrderStatusFragment.getOrderStatusDetails(orderTrackingDataResponse.getOrderStatus(), orderStatusMap, orderStatusFragment.isCashOnDelivery);
            if (orderStatusDetails != null) {
                orderStatusFragment.tvOrderEstimatedStatus.setText(CheckoutUtils.INSTANCE.replaceHexEmoji(orderStatusDetails.getOrderStatus()));
                // With details found, the estimated-status text is set here and updateStatusText
                // also receives those details. Without details, updateStatusText is called with
                // null.
                orderStatusFragment.updateStatusText(orderTrackingDataResponse.getOrderStatus(), orderStatusDetails);
            } else {
                orderStatusFragment.updateStatusText(orderTrackingDataResponse.getOrderStatus(), null);
            }
            // A missing or empty image URL is passed as an empty string, never as null.
            orderStatusFragment.loadOrderImage(TextFormatUtils.isEmpty(orderStatusMap.getImageUrl()) ? "" : orderStatusMap.getImageUrl());
            if (orderTrackingDataResponse.getPrepTime() != null) {
                // Runs only when prep time is present. The in-kitchen time is supplied for both
                // time arguments.
                orderStatusFragment.updateEstimatedTime(orderTrackingDataResponse.getPrepTime(), orderTrackingDataResponse.getInKitchenTime(), orderTrackingDataResponse.getInKitchenTime(), orderTrackingDataResponse.getOrderStatus());
            }
        } else {
            orderStatusFragment.updateStatusText(orderTrackingDataResponse.getOrderStatus(), null);
        }
        // Only FAILURE and CANCELED change the layout. FAILURE shows the failed state and CANCELED
        // shows the payment-error state; both hide the rating container and turn tracking off.
        // Other statuses leave these panels unchanged.
        if (orderTrackingDataResponse.getOrderStatus() == OrderInfo.OrderStatus.FAILURE) {
            orderStatusFragment.showFailedState(orderStatusFragment.order);
            orderStatusFragment.hideRatingContainer();
            orderStatusFragment.setTrackingVisible(false);
        } else if (orderTrackingDataResponse.getOrderStatus() == OrderInfo.OrderStatus.CANCELED) {
            orderStatusFragment.showPaymentErrorState(orderStatusFragment.order);
            orderStatusFragment.hideRatingContainer();
            orderStatusFragment.setTrackingVisible(false);
        }
    }
}
