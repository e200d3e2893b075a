package lib.common.shared.support.core.internal

import com.sydevan.gms.map.AmericanaMap
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class MapReadyCallback(val callback: MapListener) : OnMapReadyCallback {


    override fun onMapReady(googleMap: GoogleMap) {

        // Each ready map is wrapped in a new AmericanaMap before it reaches the listener.
        callback.onMapReady(map = AmericanaMap(googleMap = googleMap))

    }
}
