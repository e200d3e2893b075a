/*
 * Passes a cached location straight to the fetched listener, or, when there is none, sets up the
 * given LocationUtils and starts active location updates through it. A non-null location ends the
 * work at once, with no request made. The null path writes the manager, settings client and
 * request onto that shared LocationUtils only when it has a context, and then always installs the
 * callback and starts updates.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.location.Location
import android.location.LocationManager

import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.OnSuccessListener
import com.sydevan.gms.location.LocationUtils

class LocationFetchListener(
    val fetchedListener : OnLocationFetchedListener,
    val locationUtils: LocationUtils
) : OnSuccessListener<Location?> {
    override fun onSuccess(location: Location?) {
        if (location != null)
            fetchedListener.onLocationFetched(location)
        else {
            // No last known location: set up the location request and ask for updates
            locationUtils.context?.let { context ->
                locationUtils.locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                locationUtils.settingsClient = LocationServices.getSettingsClient(context)
                locationUtils.locationRequest = LocationRequest.create()
                // High accuracy asks for the most precise fix the device can give.
                locationUtils.locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                locationUtils.locationRequest.interval = 10 * 1000L // 10 seconds
                locationUtils.locationRequest.fastestInterval = 20 * 1000L
                val builder = LocationSettingsRequest.Builder().addLocationRequest(locationUtils.locationRequest)
                // The settings request wraps the location request built just above, so the request
                // must be configured first.
                locationUtils.locationSettingsRequest = builder.build()
                builder.setAlwaysShow(true)
            }
            // The callback is assigned before updates start, so it is in place for the first
            // update.
            locationUtils.locationCallback = LocationUpdateCallback(locationUtils)
            locationUtils.startLocationUpdates()
        }

    }

}
