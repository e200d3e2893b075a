package lib.common.shared.support.core.internal

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.sydevan.gms.location.LocationUtils

/** Hands each location update to the screen waiting on locationUtils. */
class LocationUpdateCallback(val locationUtils: LocationUtils) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation ?: return
        locationUtils.deliver(location)
    }
}
