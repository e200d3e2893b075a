package com.app.ridertrackinglibrary.locationtracker

import android.content.Context
import com.app.ridertrackinglibrary.locationtrackingandmapmanager.tracker.LocationTrackingManager

/**
 * The location tracking the SDK module registers; it keeps the application context.
 */
class LocationManagerImpl(private val context: Context) : LocationTrackingManager
