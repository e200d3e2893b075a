package lib.common.shared.support.core.internal

import com.google.maps.android.PolyUtil
import com.sydevan.gms.map.LatLng

/**
 * Tells whether a position lies inside a country's geofence, the polygon of its configured
 * coordinates (CheckoutUtils.getGeoFenceLatLngs). An empty fence contains nothing.
 */
object GeoFenceChecker {

    @JvmStatic
    fun containsLocation(point: LatLng, fence: List<LatLng>): Boolean =
        fence.isNotEmpty() && PolyUtil.containsLocation(point.toGoogleLatLng(), fence.map { it.toGoogleLatLng() }, true)

    @JvmStatic
    fun containsPoint(point: LatLng, fence: List<LatLng>): Boolean = containsLocation(point, fence)

    @JvmStatic
    fun isWithinFence(point: LatLng, fence: List<LatLng>): Boolean = containsLocation(point, fence)

    @JvmStatic
    fun isInside(point: LatLng, fence: List<LatLng>): Boolean = containsLocation(point, fence)
}
