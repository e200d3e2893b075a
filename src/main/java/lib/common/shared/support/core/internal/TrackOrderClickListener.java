/*
 * Handles clicks for four kinds of view with one class: kind selects how target and argument are
 * cast and used, with 0 for a menu item, 1 for a bottom sheet cancel, 2 for a dialog confirm, and
 * anything else for an order list row. A mismatch between kind and the object types throws
 * ClassCastException at the cast.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.view.View;

import com.sydevan.me.ui.home.menu.menu.CommonMenuViewHolder;
import com.sydevan.me.ui.home.menu.menu.MenuAdapter;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.home.profile.orders.viewholders.OrderListItemViewHolder;
import com.sydevan.me.util.DialogUtils;
import com.torlevex.api.db.entity.menu.CustomizationTable;
import com.torlevex.api.db.entity.menu.ProductDbDto;
import com.torlevex.api.db.entity.menu.ProductUiDto;
import com.torlevex.api.model.order.OrderHistoryList;

import java.util.ArrayList;
import java.util.Arrays;

public final class TrackOrderClickListener implements View.OnClickListener {

    /**
     * Switch selector; values other than 0, 1 and 2 fall past the switch to the order-list branch.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    public TrackOrderClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void onClick(View view) {
        Object primary = this.target;
        Object secondary = this.argument;
        switch (kind) {
            case 0: {

                int position = ((CommonMenuViewHolder) primary).getAdapterPosition();
                MenuAdapter adapter = (MenuAdapter) secondary;
                MenuAdapter.MenuItemListener listener = adapter.listener;
                // A position of -1 means the holder has no adapter position; without a listener
                // the click is ignored.
                if (listener != null && position > -1) {
                    ProductUiDto productItem = (ProductUiDto) adapter.getCurrentList().get(position);
                    ProductDbDto productDbDto = productItem.getProductDbDto();
                    CustomizationTable customizationTable = productItem.getCustomizationTable();
                    productItem.getCartTables();
                    listener.onShowCustomization(productDbDto, customizationTable);
                }
                return;
            }

            case 1: {

                ((com.google.android.material.bottomsheet.BottomSheetDialog) primary).dismiss();
                // The menu-change sheet's Cancel (txt_negative); its Proceed is txt_positive.
                ((DialogUtils.DialogActionListener) secondary).onCancel();
                return;
            }

            case 2: {

                // A null listener is tolerated, but the dialog is dismissed either way.
                DialogUtils.DialogActionListener listener = (DialogUtils.DialogActionListener) primary;
                if (listener != null) {
                    listener.onConfirm();
                }
                ((Dialog) secondary).dismiss();
                return;
            }
        }

        int position = ((OrderListItemViewHolder) primary).getAdapterPosition();
        OrderListAdapter adapter = (OrderListAdapter) secondary;
        ArrayList<OrderHistoryList> items = adapter.orders;
        // Both bounds are checked so a stale position never indexes orders.
        if (position > -1 && items.size() > position) {
            OrderHistoryList order = items.get(position);
            OrderHistoryFragment fragment = (OrderHistoryFragment) adapter.callback;

            // An order is trackable only with a non-null status outside PENDING, CANCELED, FAILURE
            // and CLOSED.
            boolean isTrackable = !(order.getStatus() == null || Arrays.asList(new OrderHistoryList.OrderStatus[]{OrderHistoryList.OrderStatus.PENDING, OrderHistoryList.OrderStatus.CANCELED, OrderHistoryList.OrderStatus.FAILURE, OrderHistoryList.OrderStatus.CLOSED}).contains(order.getStatus()));
            // Only trackable DELIVERY orders open live tracking, matched case-insensitively, and a
            // null type never matches; a delivery order with status CLOSED opens its details
            // instead.
            if ("DELIVERY".equalsIgnoreCase(order.getOrderType()) && isTrackable) {
                fragment.navigator.showLiveTracking(order.getId());
            }else{
                // Both analytics calls fire only on the details path, after navigation is
                // requested.
                fragment.navigator.openOrderDetails(order, order.getStatus());
                AnalyticsTracker3.trackRiderTracking(null, "OrderHistory","TrackOrder","OrderHistoryScreen","ClickedOnTrackOrder", null, null, null, null, null);
                AnalyticsTracker.INSTANCE.trackRiderTracking(null, "OrderHistory","TrackOrder","OrderHistoryScreen","ClickedOnTrackOrder",  null, order, null, null, null, null);


            }
        }
    }
}
