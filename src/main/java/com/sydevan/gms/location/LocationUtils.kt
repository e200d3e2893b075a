package com.sydevan.gms.location

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.os.Handler
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.OnSuccessListener
import lib.common.shared.support.core.internal.LocationFetchListener
import lib.common.shared.support.core.internal.LocationUpdateCallback
import lib.common.shared.support.core.internal.QrReaderListener

/**
 * The device's location for the screens: one fix (requestLocation) or updates until stopped
 * (startLocationUpdates), and the check that location is switched on. Uses the fused location
 * provider of Google Play services; without Play services the offline location source answers.
 */
class LocationUtils(var context: Context?) {

    var fusedLocationClient: FusedLocationProviderClient? = null
    var settingsClient: SettingsClient? = null
    var locationManager: LocationManager? = null
    lateinit var locationRequest: LocationRequest
    var locationSettingsRequest: LocationSettingsRequest? = null
    var locationCallback: LocationCallback? = null
    var resolutionListener: ResolutionListener? = null

    /** The screen waiting for a fix. */
    var listener: QrReaderListener? = null

    /** True while the listener wants one fix only; updates stop once it has it. */
    private var singleFix = false

    private fun hasPlayServices(): Boolean {
        val context = context ?: return false
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }

    /** One fix for the listener: the last known location, else the next update. */
    fun requestLocation(listener: QrReaderListener) {
        this.listener = listener
        singleFix = true
        if (!hasPlayServices()) {
            answerOffline()
            return
        }
        val client = LocationServices.getFusedLocationProviderClient(context!!)
        fusedLocationClient = client
        try {
            client.lastLocation
                .addOnSuccessListener(LocationFetchListener({ deliver(it) }, this))
                .addOnFailureListener { unavailable() }
        } catch (e: SecurityException) {
            unavailable()
        }
    }

    /** Every location update goes to the listener until stopLocationUpdates. */
    fun startLocationUpdates(listener: QrReaderListener) {
        this.listener = listener
        singleFix = false
        if (!hasPlayServices()) {
            answerOffline()
            return
        }
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest.interval = 10 * 1000L
        locationRequest.fastestInterval = 5 * 1000L
        locationCallback = LocationUpdateCallback(this)
        startLocationUpdates()
    }

    /** Starts the updates set up in locationRequest and locationCallback. */
    @SuppressLint("MissingPermission")
    fun startLocationUpdates() {
        val context = context ?: return
        val callback = locationCallback ?: return
        val client = fusedLocationClient ?: LocationServices.getFusedLocationProviderClient(context)
        fusedLocationClient = client
        try {
            client.requestLocationUpdates(locationRequest, callback, Looper.getMainLooper())
        } catch (e: SecurityException) {
            unavailable()
        }
    }

    fun stopLocationUpdates() {
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
        listener = null
    }

    /** A new fix for whoever waits; a single-fix request ends with it. */
    fun deliver(location: Location) {
        val waiting = listener ?: return
        if (singleFix) {
            stopLocationUpdates()
        }
        waiting.onLocationReceived(location)
    }

    private fun unavailable() {
        val waiting = listener ?: return
        if (singleFix) {
            listener = null
        }
        waiting.onLocationUnavailable()
    }

    private fun answerOffline() {
        // Like the fused provider, the answer comes after the caller's current work.
        Handler(Looper.getMainLooper()).post {
            val fix = OfflineLocationSource.getLocation()
            if (fix != null) deliver(fix) else unavailable()
        }
    }

    /**
     * Checks that location is switched on; the listener hears only when it is. When it is off and
     * can be switched on, the user is asked (the answer reaches the activity with request code 9001).
     */
    fun checkLocationSettings(listener: OnSuccessListener<LocationSettingsResponse?>) {
        val context = context ?: return
        if (!hasPlayServices()) {
            Handler(Looper.getMainLooper()).post {
                if (OfflineLocationSource.isLocationOn()) listener.onSuccess(null)
            }
            return
        }
        locationRequest = LocationRequest.create()
        locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        val request = LocationSettingsRequest.Builder().addLocationRequest(locationRequest).setAlwaysShow(true).build()
        locationSettingsRequest = request
        val client = LocationServices.getSettingsClient(context)
        settingsClient = client
        client.checkLocationSettings(request)
            .addOnSuccessListener(listener)
            .addOnFailureListener { e ->
                if (e is ResolvableApiException && e.statusCode == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    resolutionListener?.onResolutionRequired()
                    try {
                        e.startResolutionForResult(context as Activity, 9001)
                    } catch (ignored: IntentSender.SendIntentException) {
                    }
                }
            }
    }

    /** Told before the user is asked to switch location on. */
    interface ResolutionListener {
        fun onResolutionRequired()
    }

    companion object {
        private var instance: LocationUtils? = null

        /** One instance per activity, so updates started on it can be stopped on it. */
        fun getInstance(activity: Activity): LocationUtils = synchronized(this) {
            val current = instance
            if (current != null && current.context === activity) current
            else LocationUtils(activity).also { instance = it }
        }
    }
}
