/*
 * Drives a small static map for one order. Construction locks the map's toolbar and gestures,
 * clears any earlier markers and then draws pins from the order's data. Pickup, dine-in and
 * drive-thru orders get only the store pin. Other orders also get a home pin and a route from the
 * store. The camera is refit after each pin through the shared marker manager, whose list of
 * markers decides the zoom. A separate call opens directions to the store in an external maps
 * view.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.kfc.qatar.R
import com.torlevex.api.model.checkoutapi.OrderInfo

class OrderMapController(
        private val map: AmericanaMap,
        private val context: Context,
        private val orderInfo: OrderInfo,
        private val markerManager: MapMarkerManager
) {

    /**
     * Computed once at construction, so later changes to the order's store location are not seen.
     */
    val storeLatLng = LatLng(orderInfo.store.location.latitude, orderInfo.store.location.longitude)

    init {
        map.googleMap?.apply {
            uiSettings?.isMapToolbarEnabled = false
            uiSettings?.setAllGesturesEnabled(false)
        }

        // The manager's marker list and the map are cleared before pins are added, so the camera
        // fit counts only this order's markers.
        markerManager.markers.clear()
        map.googleMap?.apply {
            clear()
        }
        map.googleMap?.apply {
            clear()
        }

        orderInfo.apply {
            // With a null address no pin, camera move or route is added, whatever the order type.
            if (address != null) {
                // The type match ignores case, so "pickup" and "PICKUP" both take the store-only
                // branch.
                if (orderType.equals("PICKUP", ignoreCase = true)
                        || orderType.equals("DINEIN", ignoreCase = true)
                        || orderType.equals("DRIVETHRU", ignoreCase = true)) {
                    addStoreMarker()
                } else {
                    addStoreMarker()
                    markerManager.addMarker(map, LatLng(orderInfo.address.lat, orderInfo.address.lng), orderInfo.address.tag, R.drawable.ic_home_address)
                    // addStoreMarker has already fit the camera to one pin; this second fit sees
                    // two markers and switches to the bounds view.
                    fitCameraToMarkers()
                    map.drawRoute(storeLatLng, LatLng(orderInfo.address.lat, orderInfo.address.lng), context.resources.getColor(R.color.colorPrimary, null))
                }
            }
        }
        // The click listener is set even when no markers were added; taps on the pins of this
        // static map are consumed.
        this.map.googleMap?.setOnMarkerClickListener { true }
    }

    fun openDirections() {
        if (orderInfo.store != null) {
            // Builds a query such as loc:25.3,51.5 (Store) from the store's coordinates and name,
            // and opens it with ACTION_VIEW.
            val geoUri = Uri.parse(StringBuilder("http://maps.google.com/maps?q=loc:").append(storeLatLng.latitude).append(",").append(storeLatLng.longitude).append(" (").append(orderInfo.store.name).append(")").toString())
            val mapIntent = Intent(Intent.ACTION_VIEW, geoUri)
            context.startActivity(mapIntent)
        }
    }

    fun addStoreMarker() {
        markerManager.addMarker(map, storeLatLng, orderInfo.store.name, R.drawable.ic_pin_store)
        fitCameraToMarkers()
    }

    fun fitCameraToMarkers() {
        // With no markers the camera stays put, and a single marker zooms to it at level 34.
        if (markerManager.markers.size == 0) return

        if (markerManager.markers.size <= 1) {
            markerManager.zoomToMarkers(map, 34.0f)
            return
        }
        val width = context.resources.displayMetrics.widthPixels
        val height = context.resources.displayMetrics.heightPixels

        // With a 1080-pixel-wide screen the padding is 432 pixels on each side.
        val padding = (width * 0.40).toInt() // offset from edges of the map, 40% of screen width
        if (!markerManager.markers.isEmpty()) {
            markerManager.computeBounds()?.let { bounds ->
                map?.apply {
                    try {
                        val size = CameraUpdateFactory.newLatLngBounds(bounds, width, height, padding)
                        this.googleMap?.animateCamera(size)
                    } catch (e: Exception) {
                    }
                }
            }
        }
    }
}
