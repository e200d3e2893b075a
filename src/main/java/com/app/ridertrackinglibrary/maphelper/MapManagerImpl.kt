package com.app.ridertrackinglibrary.maphelper

import android.content.Context
import com.app.ridertrackinglibrary.locationtrackingandmapmanager.map.MapManager
import com.app.ridertrackinglibrary.utils.AppLogger
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * Google map manager: keeps the loaded map and styles it from a raw JSON style resource. A style
 * set before the map is initialised does nothing.
 */
class MapManagerImpl(
    private val context: Context,
    private val sdkConfig: SDKConfig
) : MapManager {

    private var googleMap: GoogleMap? = null

    override fun initializeMap(map: GoogleMap) {
        googleMap = map
    }

    override fun setMapStyleFromResource(styleResId: Int) {
        val applied = googleMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(context, styleResId))
        if (applied == false) AppLogger.e("MapManagerImpl", "Map style could not be applied")
    }
}
