package lib.common.shared.support.core.internal

import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * Tracks only the markers the map actually created, so the camera can later be fitted to them.
 */
class MapMarkerManager {
    val markers: MutableList<Marker> = ArrayList()

        fun addMarker(
            map: AmericanaMap?,
            position: LatLng,
            title: String,
            drawableId: Int
        ) {
            var marker: Marker? =
                null
            if (map != null) {
                val options: MarkerOptions? =
                    MarkerOptions()
                        .position(position.toGoogleLatLng())
                        .title(title)
                        .icon(BitmapDescriptorFactory.fromResource(drawableId))
                if (options != null) {
                    marker = map.googleMap?.addMarker(options)
                }
            }
            // A null map, or a map without a Google map, adds nothing and leaves markers
            // unchanged.
            if (marker != null) {
                markers.add(marker)
            }
        }

        fun computeBounds(): LatLngBounds? {
            val builder: LatLngBounds.Builder = LatLngBounds.builder()
            val it: Iterator<*> = markers.iterator()
            while (it.hasNext()) {
                builder.include((it.next() as Marker).getPosition())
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
