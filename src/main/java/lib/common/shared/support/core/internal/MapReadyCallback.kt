package lib.common.shared.support.core.internal

import com.sydevan.gms.map.AmericanaMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

class MapReadyCallback(val callback: MapListener) : OnMapReadyCallback {

    init {
        // Without Google Play services the map fragment never calls back; the listener gets the
        // offline map instead, once the current work on the main thread is done.
        val context = (callback as? Fragment)?.context
        if (context == null || !AmericanaMap.isGoogleMapAvailable(context)) {
            Handler(Looper.getMainLooper()).post { callback.onMapReady(map = AmericanaMap()) }
        }
    }


    override fun onMapReady(googleMap: GoogleMap) {

        // Each ready map is wrapped in a new AmericanaMap before it reaches the listener.
        callback.onMapReady(map = AmericanaMap(googleMap = googleMap))

    }
}
