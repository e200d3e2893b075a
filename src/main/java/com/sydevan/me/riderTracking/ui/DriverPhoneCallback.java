/*
 * Forwards a call-driver tap from DriverCallView to the host of a RiderTrackingWebViewFragment,
 * passing the driver phone held in the order status given at construction.
 */
package com.sydevan.me.riderTracking.ui;

import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel;

import app.shared.core.common.support.util.DriverCallView;

public final class DriverPhoneCallback implements DriverCallView.Callback {

    public final RiderTrackingOrderStatusModel orderStatus;

    public final RiderTrackingWebViewFragment fragment;

    public DriverPhoneCallback(RiderTrackingOrderStatusModel orderStatus, RiderTrackingWebViewFragment fragment) {
        this.orderStatus = orderStatus;
        this.fragment = fragment;
    }

    @Override
    public final void onCallDriverClick() {
        String driverPhone = orderStatus.getDriverPhone();
        // Both branches make the same host call, so a null phone reaches the host as null. The
        // host is read at click time, and nothing happens if the fragment has no host then.
        if (driverPhone != null) {
            RiderTrackingWebViewFragment.IRiderTrackingWebViewHost host = fragment.host;
            if (host != null) {
                host.onPhoneCallRequested(driverPhone);
            }
        } else {
            RiderTrackingWebViewFragment.IRiderTrackingWebViewHost host = fragment.host;
            if (host != null) {
                host.onPhoneCallRequested(null);
            }
        }
    }
}
