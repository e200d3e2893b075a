/*
 * Reacts to the outcome of an order reschedule on the order status screen. Each emission first
 * hides the progress dialog, then null events and events reporting isAlreadyHandled are ignored. A
 * successful result with data updates the fragment's order with the new reschedule counter and
 * advance time. It then refreshes the pending view and buttons, logs an analytics event and shows
 * a centered confirmation dialog with the formatted time. Any other result shows the failure
 * message or a generic one. The fragment's order must be set before a result arrives, because the
 * success path reads it first.
 */
package lib.common.shared.support.core.internal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;

import com.sydevan.me.App;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.kfc.qatar.R;
import com.torlevex.api.db.entity.address.Address;
import com.torlevex.api.model.base.Event;
import com.torlevex.api.model.base.Result;
import com.torlevex.api.model.checkoutapi.OrderInfo;
import com.torlevex.api.model.order.RescheduleOrderResponse;
import androidx.lifecycle.Observer;

public final class RescheduleResultObserver implements Observer {
    public final OrderStatusFragment fragment;
    public final String rescheduleTime;

    public RescheduleResultObserver(OrderStatusFragment orderStatusFragment, String timeStamp) {
        this.fragment = orderStatusFragment;
        this.rescheduleTime = timeStamp;
    }

    @Override
    public final void onChanged(Object obj) {
        OrderStatusFragment orderStatusFragment = this.fragment;
        Event event = (Event) obj;
        // Called before any check, so it runs for every emission, including null or already
        // handled events.
        orderStatusFragment.hideProgressDialog();
        if (event != null && !event.isAlreadyHandled()) {
            Result result = (Result) event.getData();
            if (result != null && result.isSuccessful() && result.getData() != null) {
                if (orderStatusFragment.order.getBsp() != null) {
                    // The new reschedule counter is stored only when the order has a bsp object.
                    orderStatusFragment.order.getBsp().setAdvanceOrderRescheduleCount(((RescheduleOrderResponse) result.getData()).getCounterToReschedule());
                }
                orderStatusFragment.order.setAdvanceTime(((RescheduleOrderResponse) result.getData()).getAdvanceTime());
                // Only a pending order redraws its pending state; orders in other states keep
                // their current view.
                if (orderStatusFragment.order.getStatus() == OrderInfo.OrderStatus.PENDING) {
                    orderStatusFragment.showPendingState(orderStatusFragment.order);
                }
                orderStatusFragment.updatePrepareRescheduleButtons();
                // The same uppercased text goes to both the analytics bundle and the dialog's time
                // label.
                String upperCase = GeoFenceChecker.formatDateTime(this.rescheduleTime, "yyyy-MM-dd HH:mm").toUpperCase();
                if (orderStatusFragment.order != null) {
                    Address address = orderStatusFragment.order.getAddress();
                    String orderId = orderStatusFragment.orderId;
                    // A missing store is reported as store id 0.
                    int storeId = orderStatusFragment.order.getStore() != null ? orderStatusFragment.order.getStore().getStoreId() : 0;
                    String orderType = orderStatusFragment.order.getOrderType();
                    String orderDisplayNumber = orderStatusFragment.order.getOrderDisplayNumber();
                    String resolveOrderType = OrderStatusViewModel.resolveOrderType(address, orderType);
                    Bundle bundle = new Bundle();
                    bundle.putString("reschedule_time", upperCase);
                    bundle.putString("event_action", "view");
                    AnalyticsTracker3.putUserParams(bundle);
                    AnalyticsTracker3.putOrderParams(bundle, orderId, "ThankYou", storeId, resolveOrderType, "OrderStatusPage", orderDisplayNumber);
                    // Logged as a view of the reschedule confirmation popup, with user and order
                    // parameters added by AnalyticsTracker3.
                    App.analytics.logEvent(bundle, "view_confirmation_reschedule_popup");
                }
                // getActivity returns null once the fragment is detached, and then no dialog is
                // shown.
                FragmentActivity activity = orderStatusFragment.getActivity();
                if (activity != null) {
                    Dialog dialog = new Dialog(activity);
                    dialog.setContentView(R.layout.layout_dialog_order_rescheduled);
                    Window window = dialog.getWindow();
                    WindowManager.LayoutParams createLayoutParams = WindowHelper.createLayoutParams(0, window);
                    // Gravity 17 centers the dialog both horizontally and vertically.
                    createLayoutParams.gravity = 17;
                    // The width is 80% of the screen, truncated: a 1080-pixel screen gives 864.
                    createLayoutParams.width = (int) (((double) ViewUtils.getScreenWidth()) * 0.8d);
                    // -2 is WRAP_CONTENT, so the height follows the content.
                    createLayoutParams.height = -2;
                    window.setAttributes(createLayoutParams);
                    ((AppCompatTextView) dialog.findViewById(R.id.tv_time)).setText(upperCase);
                    // Both the button and the cross only close the popup.
                    ((AppCompatTextView) dialog.findViewById(R.id.txt_positive)).setOnClickListener(new DismissClickListener(null, dialog));
                    ((AppCompatImageView) dialog.findViewById(R.id.iv_cross)).setOnClickListener(new DismissClickListener(null, dialog));
                    dialog.show();
                }
            } else {
                // The reschedule failed: its message is shown, or a generic one without it.
                String message = result != null && result.getFailureResponse() != null ? result.getFailureResponse().getMessage() : null;
                // An empty server message counts as missing and falls back to the generic string.
                if (message == null || message.isEmpty()) {
                    message = orderStatusFragment.getString(R.string.something_went_wrong);
                }
                orderStatusFragment.showErrorMessage(message);
            }
        }
    }
}
