package lib.common.shared.support.core.internal

import android.content.Context
import android.graphics.Bitmap
import android.location.Location
import com.app.ridertrackinglibrary.entity.response.directionresponsegoogle.Leg
import com.kfc.qatar.R
import com.sydevan.gms.map.AmericanaMap
import com.sydevan.gms.map.LatLng
import com.torlevex.api.model.address.Store
import java.util.Locale

/**
 * The store markers of the store map: one marker per store id (tagged with the id, so a tap on it
 * reaches the listener), the user's or the searched place's marker, and the route to a store.
 */
class StoreMapManager(var listener: Listener?) : AmericanaMap.MarkerClickListener {

    /** The screen the map reports to. */
    interface Listener {
        /** A store marker was tapped; tag is the store id. */
        fun onStoreMarkerSelected(tag: Any?)

        /** The road distance to a store is known ("1234", in metres). */
        fun updateStoreDistance(storeId: Int, distance: String)
    }

    var map: AmericanaMap? = null
    var mapWrapper: MapCameraController? = null
    var routeLine: AmericanaMap.MapPolyline? = null
    var selectedStore: Store? = null
    var userLocation: Location? = null

    /** The route legs found for stores, by store id. */
    val legMap = HashMap<Int, Leg>()

    private val markers = HashMap<Int, AmericanaMap.MapMarker>()

    fun addMarker(id: Int, icon: Bitmap?, position: LatLng) {
        val map = map ?: return
        markers.remove(id)?.remove()
        markers[id] = map.addMarker(position, icon, id)
    }

    fun removeMarker(id: Int) {
        markers.remove(id)?.remove()
    }

    /** Removes every marker; the route stays. */
    fun clearMarkers() {
        for (marker in markers.values) {
            marker.remove()
        }
        markers.clear()
    }

    /** Removes every marker and the route. */
    fun clearMap() {
        clearMarkers()
        routeLine?.remove()
        routeLine = null
        map?.clear()
    }

    fun getMarkerIcon(context: Context, store: Store): Bitmap =
        MarkerIconFactory.instance.getDrawableBitmap(
            if (store.isSelected) R.drawable.ic_pin_store else R.drawable.ic_store_marker, context
        )

    /** The user's position (marker id -1). */
    fun addCurrentLocationMarker(context: Context, latitude: Double, longitude: Double) {
        addMarker(-1, MarkerIconFactory.instance.getDrawableBitmap(R.drawable.ic_pin_desti, context), LatLng(latitude, longitude))
    }

    /** A searched place (marker id -1). */
    fun addLocationMarker(context: Context, latitude: Double, longitude: Double) {
        addMarker(-1, MarkerIconFactory.instance.getDrawableBitmap(R.drawable.ic_map_landmark, context), LatLng(latitude, longitude))
    }

    /** Shows these stores instead of the ones shown so far. */
    fun showStores(context: Context, stores: List<Store>) {
        for (id in markers.keys.filter { it != -1 }) {
            removeMarker(id)
        }
        selectedStore = null
        for (store in stores) {
            val location = store.location ?: continue
            if (store.isSelected) selectedStore = store
            addMarker(store.storeId, getMarkerIcon(context, store),
                LatLng(location.latitude.toDouble(), location.longitude.toDouble()))
        }
    }

    /** Every store of the country, with the camera left where it is. */
    fun showAllStores(context: Context, stores: List<Store>) {
        showStores(context, stores)
    }

    /** The stores around the user, with the user's marker. */
    fun showStoresWithLocation(stores: List<Store>, context: Context, location: Location?) {
        userLocation = location
        showStores(context, stores)
        if (location != null) {
            addCurrentLocationMarker(context, location.latitude, location.longitude)
        }
    }

    /** Marks store as the selected one (and the one selected before as not). */
    fun showSelectedStore(context: Context, store: Store) {
        val previous = selectedStore
        selectedStore = store
        if (previous != null && previous.storeId != store.storeId) {
            previous.isSelected = false
            val location = previous.location
            if (location != null) {
                addMarker(previous.storeId, getMarkerIcon(context, previous),
                    LatLng(location.latitude.toDouble(), location.longitude.toDouble()))
            }
        }
        store.isSelected = true
        val location = store.location ?: return
        addMarker(store.storeId, getMarkerIcon(context, store),
            LatLng(location.latitude.toDouble(), location.longitude.toDouble()))
    }

    /** The route from the user to the store in row position of the list. */
    fun drawDirectionRoute(position: Int, store: Store) {
        val from = userLocation ?: return
        val to = store.location ?: return
        routeLine?.remove()
        routeLine = map?.drawRoute(
            LatLng(from.latitude, from.longitude),
            LatLng(to.latitude.toDouble(), to.longitude.toDouble()),
            android.graphics.Color.BLACK
        )
    }

    override fun onMarkerClick(tag: Any) {
        listener?.onStoreMarkerSelected(tag)
    }

    override fun onUntaggedMarkerClick() {
    }

    object DistanceFormatter {
        /**
         * A distance in metres for display: whole metres below a kilometre, else kilometres with one
         * decimal; an approximate (straight-line) distance is marked with "~".
         */
        @JvmStatic
        fun formatDistance(isApproximate: Boolean, distance: Long, kmSuffix: String, meterSuffix: String): String {
            val text = if (distance < 1000) {
                "$distance $meterSuffix"
            } else {
                String.format(Locale.ENGLISH, "%.1f %s", distance / 1000.0, kmSuffix)
            }
            return if (isApproximate) "~ $text" else text
        }
    }
}
