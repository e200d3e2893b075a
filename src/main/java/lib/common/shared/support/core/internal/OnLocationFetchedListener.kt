package lib.common.shared.support.core.internal

import android.location.Location

/** Told the device's last known location (see LocationFetchListener). */
fun interface OnLocationFetchedListener {
    fun onLocationFetched(location: Location)
}
