/*
 * Passes measurement events on to the owner's listener as message 3. Each event's name, timestamp
 * and parameter bundle are wrapped in one Bundle. Events with a null origin, or with a name in
 * EventNameFilter.blockedNames, are dropped.
 */
package lib.common.shared.support.core.internal;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

public final class AnalyticsEventForwarder implements AppMeasurementSdk.OnEventListener {
    public final CallbackHolder owner;

    public AnalyticsEventForwarder(CallbackHolder owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onEvent(String origin, String name, Bundle params, long timestampInMillis) {
        if (origin != null && !EventNameFilter.blockedNames.contains(name)) {
            Bundle event = new Bundle();
            event.putString("name", name);
            event.putLong("timestampInMillis", timestampInMillis);
            event.putBundle("params", params);
            ((EventMessageListener) this.owner.listener).onMessage(3, event);
        }
    }
}
