package com.app.ridertrackinglibrary.locationtrackingandmapmanager.map

import androidx.annotation.RawRes
import com.google.android.gms.maps.GoogleMap

/**
 * Holds the map of the rider screen once it has loaded and applies its style.
 */
interface MapManager {
    fun initializeMap(map: GoogleMap)

    fun setMapStyleFromResource(@RawRes styleResId: Int)
}
