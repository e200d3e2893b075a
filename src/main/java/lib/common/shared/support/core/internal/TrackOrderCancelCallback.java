/*
 * Answers a dialog on the rider tracking feedback screen by sending a "Cancel" action for the
 * stored order id, tagged "TrackOrder", to the fragment's order selector. Dismissing and
 * confirming send the identical call.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.riderTracking.ui.RiderTrackingFeedbackFragment;
import com.sydevan.me.util.DialogUtils;

public final class TrackOrderCancelCallback implements DialogUtils.DialogActionListener {
    public final RiderTrackingFeedbackFragment fragment;
    public final int orderId;

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public void onCancel() {
        OrderSelector orderSelector = this.fragment.orderSelector;
        // Nothing is sent while the fragment has no order selector.
        if (orderSelector != null) {
            orderSelector.onOrderAction(this.orderId, "Cancel", "TrackOrder");
        }
    }

    @Override // com.sydevan.me.util.DialogUtils.DialogActionListener
    public void onConfirm() {
        OrderSelector orderSelector = this.fragment.orderSelector;
        if (orderSelector != null) {
            orderSelector.onOrderAction(this.orderId, "Cancel", "TrackOrder");
        }
    }

    public TrackOrderCancelCallback(RiderTrackingFeedbackFragment riderTrackingFeedbackFragment, int i) {
        this.fragment = riderTrackingFeedbackFragment;
        this.orderId = i;
    }
}
