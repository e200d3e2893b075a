package lib.common.shared.support.core.internal

import com.sydevan.gms.map.AmericanaMap

/** A screen that shows a map: told once the map can be drawn on (see MapReadyCallback). */
interface MapListener {
    fun onMapReady(map: AmericanaMap)
}
