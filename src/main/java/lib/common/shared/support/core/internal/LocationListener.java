package lib.common.shared.support.core.internal;

import android.location.Location;

/**
 * Single method, so a lambda can implement it.
 */
public interface LocationListener {
    void onLocationChanged(Location location);
}
