package lib.common.shared.support.core.internal

import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Tracks only the markers the map actually created, so the camera can later be fitted to them.
 */
class MapMarkerManager {
    val markers: MutableList<AmericanaMap.MapMarker> = ArrayList()

        fun addMarker(
            map: AmericanaMap?,
            position: LatLng,
            title: String,
            drawableId: Int
        ) {
            // The app's map draws the pin, on a Google map or on its offline stand-in. A null map,
            // or one that made no marker, leaves markers unchanged.
            val marker: AmericanaMap.MapMarker? = map?.addMarker(position, title, drawableId)
            if (marker != null) {
                markers.add(marker)
            }
        }

        fun computeBounds(): LatLngBounds? {
            val builder: LatLngBounds.Builder = LatLngBounds.builder()
            val it: Iterator<*> = markers.iterator()
            while (it.hasNext()) {
                builder.include((it.next() as AmericanaMap.MapMarker).position.toGoogleLatLng())
            }
            // The builder throws when no point was included, which is why zoomToMarkers checks for
            // markers first.
            return builder.build()
        }

        /** Fits the camera to the markers: zoom level for one marker, padding in pixels for several. */
        fun fitToMarkers(map: AmericanaMap?, zoomOrPadding: Number) = zoomToMarkers(map, zoomOrPadding.toFloat())

        fun zoomToMarkers(
            map: AmericanaMap?,
            zoomLevel: Float
        ) {
            if (!markers.isEmpty()) {
                val bounds: LatLngBounds? = computeBounds()
                if (bounds != null) {
                    // A single marker gives zero-size bounds, so the camera moves to it at
                    // zoomLevel instead. With several markers, zoomLevel is passed as the pixel
                    // padding around the bounds, e.g. 15.0f gives 15 px.
                    if (markers.size > 1) {
                        if (map != null) {
                            map.googleMap?.animateCamera(
                                CameraUpdateFactory.newLatLngBounds(
                                    bounds,
                                    zoomLevel.toInt()
                                )
                            )
                        }
                    } else if (map != null) {
                        map.moveCamera(MapUtils.fromGoogleLatLng(bounds.getCenter()), zoomLevel)
                    }
                }
            }
        }
    
    
}
