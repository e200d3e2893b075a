package com.sydevan.gms.map

import android.content.Context
import android.graphics.Bitmap
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions

/**
 * The app's map, whatever draws it: a Google map when Google Play services is present, otherwise
 * (no GoogleMap given) the offline map, which keeps what the screens set and answers the camera
 * listeners the same way.
 */
class AmericanaMap(val googleMap: GoogleMap? = null) {

    /** Set only when no Google map draws: the markers, lines and camera kept in memory. */
    val offlineMap: OfflineMap? = if (googleMap == null) OfflineMap() else null

    private var cameraIdleListener: OnCameraIdleListener? = null
    private var cameraMoveStartedListener: OnCameraMoveStartedListener? = null

    init {
        offlineMap?.setCameraListener(object : OfflineMap.CameraListener {
            override fun onCameraMoveStarted(reason: Int) {
                cameraMoveStartedListener?.onCameraMoveStarted(CameraMoveReason.of(reason))
            }

            override fun onCameraIdle() {
                cameraIdleListener?.onCameraIdle()
            }
        })
    }

    /** Where the camera points: the position under the screen's centre pin. */
    val cameraTarget: LatLng
        get() = googleMap?.cameraPosition?.target?.let { LatLng(it.latitude, it.longitude) }
            ?: LatLng(offlineMap!!.cameraLatitude, offlineMap.cameraLongitude)

    fun moveCamera(latLng: LatLng, zoom: Float) {
        if (googleMap != null) {
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng.toGoogleLatLng(), zoom))
        } else {
            offlineMap?.moveCamera(latLng.latitude, latLng.longitude, zoom,
                GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION)
        }
    }

    fun animateCamera(latLng: LatLng, zoom: Float) {
        if (googleMap != null) {
            googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng.toGoogleLatLng(), zoom))
        } else {
            offlineMap?.moveCamera(latLng.latitude, latLng.longitude, zoom,
                GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION)
        }
    }

    /** A straight line between two points, e.g. from the store to the delivery address. */
    fun drawLine(start: LatLng, end: LatLng, color: Int): MapPolyline = addLine(start, end, color, false)

    /** The route between two points, drawn along the earth's surface. */
    fun drawRoute(start: LatLng, end: LatLng, color: Int): MapPolyline = addLine(start, end, color, true)

    private fun addLine(start: LatLng, end: LatLng, color: Int, geodesic: Boolean): MapPolyline {
        if (googleMap != null) {
            val polyline = googleMap.addPolyline(
                PolylineOptions().add(start.toGoogleLatLng(), end.toGoogleLatLng())
                    .color(color).width(8f).geodesic(geodesic)
            )
            return MapPolyline(polyline, null)
        }
        val points = listOf(doubleArrayOf(start.latitude, start.longitude), doubleArrayOf(end.latitude, end.longitude))
        return MapPolyline(null, offlineMap?.addPolyline(points, color, geodesic))
    }

    /** A marker at position; tag identifies it to the marker click listener. */
    fun addMarker(position: LatLng, icon: Bitmap?, tag: Any?): MapMarker {
        if (googleMap != null) {
            val options = MarkerOptions().position(position.toGoogleLatLng())
            if (icon != null) options.icon(BitmapDescriptorFactory.fromBitmap(icon))
            val marker = googleMap.addMarker(options)
            marker?.tag = tag
            return MapMarker(marker, null)
        }
        return MapMarker(null, offlineMap?.addMarker(position.latitude, position.longitude, null, tag, icon))
    }

    /** A marker with a title and a drawable resource as its icon (e.g. the store and address pins). */
    fun addMarker(position: LatLng, title: String?, iconRes: Int): MapMarker? {
        if (googleMap != null) {
            val marker = googleMap.addMarker(
                MarkerOptions().position(position.toGoogleLatLng()).title(title)
                    .icon(BitmapDescriptorFactory.fromResource(iconRes))
            ) ?: return null
            return MapMarker(marker, null)
        }
        val offline = offlineMap?.addMarker(position.latitude, position.longitude, title, null, iconRes) ?: return null
        return MapMarker(null, offline)
    }

    fun clear() {
        googleMap?.clear()
        offlineMap?.clear()
    }

    /** Taps on markers; a marker's tag says which one (see addMarker). */
    fun setOnMarkerClickListener(listener: MarkerClickListener?) {
        googleMap?.setOnMarkerClickListener { marker ->
            val tag = marker.tag
            if (tag != null) listener?.onMarkerClick(tag) else listener?.onUntaggedMarkerClick()
            false
        }
        offlineMap?.setMarkerTapListener { marker ->
            val tag = marker.tag
            if (tag != null) listener?.onMarkerClick(tag) else listener?.onUntaggedMarkerClick()
        }
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
        googleMap?.setOnCameraIdleListener { cameraIdleListener?.onCameraIdle() }
    }

    fun setOnCameraMoveStartedListener(listener: OnCameraMoveStartedListener?) {
        cameraMoveStartedListener = listener
        googleMap?.setOnCameraMoveStartedListener { reason -> cameraMoveStartedListener?.onCameraMoveStarted(CameraMoveReason.of(reason)) }
    }

    inner class MapMarker(val marker: Marker?, val offlineMarker: OfflineMap.Marker?) {
        val position: LatLng
            get() = marker?.position?.let { LatLng(it.latitude, it.longitude) }
                ?: LatLng(offlineMarker!!.latitude, offlineMarker.longitude)

        fun remove() {
            marker?.remove()
            if (offlineMarker != null) offlineMap?.removeMarker(offlineMarker)
        }
    }

    inner class MapPolyline(val polyline: Polyline?, val offlinePolyline: OfflineMap.Polyline?) {
        fun remove() {
            polyline?.remove()
            if (offlinePolyline != null) offlineMap?.removePolyline(offlinePolyline)
        }
    }

    enum class CameraMoveReason {
        REASON_GESTURE, REASON_API_ANIMATION, REASON_DEVELOPER_ANIMATION, UnKnown;

        companion object {
            fun of(reason: Int): CameraMoveReason = when (reason) {
                GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE -> REASON_GESTURE
                GoogleMap.OnCameraMoveStartedListener.REASON_API_ANIMATION -> REASON_API_ANIMATION
                GoogleMap.OnCameraMoveStartedListener.REASON_DEVELOPER_ANIMATION -> REASON_DEVELOPER_ANIMATION
                else -> UnKnown
            }
        }
    }

    interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface OnCameraMoveStartedListener {
        fun onCameraMoveStarted(reason: CameraMoveReason)
    }

    interface MarkerClickListener {
        fun onMarkerClick(tag: Any)

        fun onUntaggedMarkerClick()
    }

    companion object {
        /** Whether a Google map can draw here; without Google Play services the offline map stands in. */
        @JvmStatic
        fun isGoogleMapAvailable(context: Context): Boolean =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
