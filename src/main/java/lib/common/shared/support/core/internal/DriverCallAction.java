/*
 * Connects the call-rider sheet to a rider tracking detail fragment. When callDriver fires, it
 * reads the driver phone from the status model captured at construction and hands it to the
 * fragment's onOrderStatusUpdated.
 */
package lib.common.shared.support.core.internal;

import com.sydevan.me.riderTracking.ui.RiderTrackingBaseDetailFragment;
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel;

public final class DriverCallAction implements CallRiderSheet.OnCallListener {
    public final RiderTrackingOrderStatusModel statusModel;
    public final RiderTrackingBaseDetailFragment fragment;

    public DriverCallAction(RiderTrackingOrderStatusModel riderTrackingOrderStatusModel, RiderTrackingBaseDetailFragment riderTrackingBaseDetailFragment) {
        this.statusModel = riderTrackingOrderStatusModel;
        this.fragment = riderTrackingBaseDetailFragment;
    }

    @Override // CallRiderSheet.OnCallListener
    public final void callDriver() {
        RiderTrackingOrderStatusModel riderTrackingOrderStatusModel = this.statusModel;
        String driverPhone = riderTrackingOrderStatusModel.getDriverPhone();
        RiderTrackingBaseDetailFragment riderTrackingBaseDetailFragment = this.fragment;
        // Both branches pass the phone unchanged, so a missing phone reaches the fragment as null
        // and the fragment must handle it.
        if (driverPhone != null) {
            riderTrackingBaseDetailFragment.onOrderStatusUpdated(driverPhone);
        } else {
            riderTrackingBaseDetailFragment.onOrderStatusUpdated(null);
        }
    }
}
