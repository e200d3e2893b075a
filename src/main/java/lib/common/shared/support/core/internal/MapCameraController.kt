package lib.common.shared.support.core.internal

import android.content.Context
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLngBounds
import java.util.Collections
import java.util.HashMap
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

class MapCameraController(val context: Context, val map: AmericanaMap) {

    /**
     * Cluster items belong to this manager; isClusterEmpty reads its algorithm.
     */
    val clusterManager = ClusterManager<ClusterItem>(context, map.googleMap)

    /**
     * moves the camera to make sure that all of the markers are visible
     *
     * @param markerMapHolderListMap         - map of markers that will be zoomed
     * @param currentLocationMarker - location that is also included in the bounds
     */
    fun fitCameraToMarkers(
        markerMapHolderListMap: HashMap<*, *>,
        currentLocationMarker: LatLng?,
    ) {
        // LatLngBounds.Builder.build throws with no points, so an empty map returns before
        // building.
        if (markerMapHolderListMap.isEmpty()) return

        val boundsBuilder = LatLngBounds.Builder()
        var included = false
        for (markerItem in markerMapHolderListMap.values) {
            // Every value must be a map marker or the cast throws; one drawn without a Google map
            // has no Google marker and is left out of the bounds.
            val marker = (markerItem as AmericanaMap.MapMarker).marker ?: continue
            boundsBuilder.include(marker.position)
            included = true
        }
        if (currentLocationMarker != null) boundsBuilder.include(currentLocationMarker.toGoogleLatLng())
        if (!included && currentLocationMarker == null) return
        val widthPixels = context.resources.displayMetrics.widthPixels
        // Bounds are fitted into the full screen width and half its height, padded by 10% of the
        // width; a 1080 px wide screen gives 108 px.
        val update = CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(),
            widthPixels,
            context.resources.displayMetrics.heightPixels / 2,
            (widthPixels * 0.1).toInt())
        map.googleMap?.animateCamera(update)
    }

    fun isClusterEmpty(): Boolean {
        val algorithm = clusterManager.algorithm ?: return true
        val items: Collection<*>? = Collections.unmodifiableCollection(algorithm.items)
        // A missing algorithm or item collection counts as empty.
        return items == null || items.isEmpty()
    }

    interface MapPickListener {
        fun onPick(currentLocation: LatLng, clickedItem: ClusterItem)
    }
}
