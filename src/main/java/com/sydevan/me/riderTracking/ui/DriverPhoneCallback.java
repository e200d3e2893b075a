package com.sydevan.me.riderTracking.ui;

import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel;

import app.shared.core.common.support.util.DriverCallView;

/**
 * Forwards a call-driver tap to the tracking fragment's host, passing the order's driver phone
 * number.
 */
public final class DriverPhoneCallback implements DriverCallView.Callback {

    public final RiderTrackingOrderStatusModel orderStatus;

    public final RiderTrackingWebViewFragment presenter;

    public DriverPhoneCallback(RiderTrackingOrderStatusModel orderStatus, RiderTrackingWebViewFragment presenter) {
        this.orderStatus = orderStatus;
        this.presenter = presenter;
    }

    @Override
    public final void onCallDriverClick() {
        String driverPhone = orderStatus.getDriverPhone();
        // Both branches call the host; a missing phone reaches it as null, so the host must accept
        // null. Nothing happens while the fragment has no host.
        if (driverPhone != null) {
            RiderTrackingWebViewFragment.IRiderTrackingWebViewHost host = presenter.host;
            if (host != null) {
                host.onPhoneCallRequested(driverPhone);
            }
        } else {
            RiderTrackingWebViewFragment.IRiderTrackingWebViewHost host = presenter.host;
            if (host != null) {
                host.onPhoneCallRequested(null);
            }
        }
    }
}
