package lib.common.shared.support.core.internal

import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.tasks.OnSuccessListener
import com.sydevan.me.ui.orderstatus.OrderStatusFragment

/** Location is on for the order status page: the "enable location" banner goes away. */
class LocationSettingsListener(private val fragment: OrderStatusFragment) : OnSuccessListener<LocationSettingsResponse?> {
    override fun onSuccess(response: LocationSettingsResponse?) {
        if (fragment.isAdded && fragment.view != null) {
            fragment.updateLocationPermissionUi(false)
        }
    }
}
