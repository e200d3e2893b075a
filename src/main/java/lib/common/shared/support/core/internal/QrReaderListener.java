package lib.common.shared.support.core.internal;

import android.location.Location;

/**
 * Waits for the device's location (see LocationUtils): told the fix, or that none could be had.
 */
public interface QrReaderListener {
    void onLocationReceived(Location location);

    default void onLocationUnavailable() {
    }
}
