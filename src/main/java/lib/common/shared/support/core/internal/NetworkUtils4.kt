/*
 * Every check reads a system service at the time of the call and keeps no state; a null context
 * gives false, or "NONE" for the network type. A request takes one path: a check method answers at
 * once when the permission is already held, and otherwise calls a request method. That method asks
 * through a fragment or an activity. The answer comes back later through handlePermissionResult.
 * Many public names only forward to one of these methods.
 */
package lib.common.shared.support.core.internal

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment

/**
 * Network state and the runtime permissions the location and scan screens ask for. Location is
 * requested with code 100 and the camera with 101; the screen's onRequestPermissionsResult hands
 * the answer back through [handlePermissionResult], which calls the screen's callback.
 */
object NetworkUtils4 {

    /**
     * handlePermissionResult treats 100 as location, where one grant is enough. It treats every
     * other code, 101 included, as needing all results granted.
     */
    const val REQUEST_CODE_LOCATION = 100
    const val REQUEST_CODE_CAMERA = 101

    /**
     * Fine and coarse are asked for in one request, so the user may grant only one of them;
     * hasLocationPermission accepts either.
     */
    private val LOCATION_PERMISSIONS = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)

    /** What a screen hears back after asking for a permission. */
    interface LocationPermissionCallback {
        fun onPermissionGranted(requestCode: Int)

        /** [permanentlyDenied] is true when the system no longer shows its prompt ("don't ask again"). */
        fun onPermissionDenied(requestCode: Int, permanentlyDenied: Boolean)
    }

    // ---- network ----

    @JvmStatic
    fun isNetworkAvailable(context: Context?): Boolean {
        // A missing service or no active network gives false. A network counts when it declares
        // the internet capability, which does not prove the internet is reachable at that moment.
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isConnected(context: Context?): Boolean = isNetworkAvailable(context)

    /** "WIFI", "MOBILE", "ETHERNET" or "NONE", for analytics. */
    @JvmStatic
    fun getNetworkType(context: Context?): String {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return "NONE"
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return "NONE"
        // The checks run in this order, so a network reporting both Wi-Fi and cellular transports
        // counts as WIFI. Any transport not listed gives NONE.
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "NONE"
        }
    }

    // ---- permissions ----

    @JvmStatic
    fun hasPermissions(context: Context?, permissions: List<String>): Boolean =
        context != null && permissions.all {
            // With a non-null context an empty list gives true, since all() over nothing is true.
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    /** True when the system would still show its prompt for one of [permissions]. */
    @JvmStatic
    fun shouldShowRationale(activity: Activity?, permissions: List<String>): Boolean =
        activity != null && permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    @JvmStatic
    fun hasCameraPermission(context: Context?): Boolean = hasPermissions(context, CAMERA_PERMISSIONS.asList())

    @JvmStatic
    fun isCameraGranted(context: Context?): Boolean = hasCameraPermission(context)

    /** Either location permission is enough: a coarse fix still finds the nearest store. */
    @JvmStatic
    fun hasLocationPermission(context: Context?): Boolean =
        context != null && LOCATION_PERMISSIONS.any {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

    @JvmStatic
    fun hasLocationAccess(context: Context?): Boolean = hasLocationPermission(context)

    @JvmStatic
    fun isBackgroundLocationGranted(context: Context?): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // From Android 10 background location is a separate permission and is checked alone.
            // Below that, a foreground location grant covers background use, so either location
            // permission counts.
            hasPermissions(context, listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION))
        } else {
            hasLocationPermission(context)
        }

    // ---- location services ----

    @JvmStatic
    fun isLocationEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        // This reads the device-wide location switch. isGpsEnabled asks only about the GPS
        // provider, so location can be on while GPS is off.
        return LocationManagerCompat.isLocationEnabled(manager)
    }

    @JvmStatic
    fun isGpsEnabled(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return false
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    /** Location permission granted and location services on. */
    @JvmStatic
    fun canFetchLocation(context: Context?): Boolean = hasLocationPermission(context) && isLocationEnabled(context)

    /**
     * isAvailable is canFetchLocation under another name: permission plus the location switch, not
     * the network.
     */
    @JvmStatic
    fun isAvailable(context: Context?): Boolean = canFetchLocation(context)

    // ---- asking ----

    /** Asks for location unless it is granted already, in which case the callback hears so at once. */
    @JvmStatic
    fun checkLocationPermission(activity: Activity?, callback: LocationPermissionCallback) {
        // When location is already held, no request is made and the callback gets
        // REQUEST_CODE_LOCATION within this call. Otherwise the answer arrives later through
        // handlePermissionResult.
        if (hasLocationPermission(activity)) {
            callback.onPermissionGranted(REQUEST_CODE_LOCATION)
        } else {
            requestLocationPermission(activity, callback)
        }
    }

    /**
     * checkLocationAccess, askLocationPermission, request, register and fetchCurrentLocation only
     * run checkLocationPermission; none of them reads a location.
     */
    @JvmStatic
    fun checkLocationAccess(activity: Activity?, callback: LocationPermissionCallback) = checkLocationPermission(activity, callback)

    @JvmStatic
    fun askLocationPermission(activity: Activity?, callback: LocationPermissionCallback) = checkLocationPermission(activity, callback)

    @JvmStatic
    fun request(activity: Activity?, callback: LocationPermissionCallback) = checkLocationPermission(activity, callback)

    @JvmStatic
    fun register(activity: Activity?, callback: LocationPermissionCallback) = checkLocationPermission(activity, callback)

    @JvmStatic
    fun fetchCurrentLocation(activity: Activity?, callback: LocationPermissionCallback) = checkLocationPermission(activity, callback)

    @JvmStatic
    fun requestLocationPermission(activity: Activity?, callback: LocationPermissionCallback) =
        requestPermissions(activity, callback, LOCATION_PERMISSIONS, REQUEST_CODE_LOCATION)

    @JvmStatic
    fun checkCameraPermission(activity: Activity?, callback: LocationPermissionCallback) {
        if (hasCameraPermission(activity)) {
            callback.onPermissionGranted(REQUEST_CODE_CAMERA)
        } else {
            requestCameraPermission(activity, callback)
        }
    }

    @JvmStatic
    fun requestCameraPermission(activity: Activity?, callback: LocationPermissionCallback) =
        requestPermissions(activity, callback, CAMERA_PERMISSIONS, REQUEST_CODE_CAMERA)

    /** A fragment asks itself, so that its own onRequestPermissionsResult gets the answer. */
    private fun requestPermissions(
        activity: Activity?, callback: LocationPermissionCallback, permissions: Array<String>, requestCode: Int
    ) {
        // A callback that is a Fragment attached to its host asks through that fragment. Any other
        // callback falls back to the activity. With a null activity nothing is asked and the
        // callback never hears back.
        if (callback is Fragment && callback.isAdded) {
            @Suppress("DEPRECATION")
            callback.requestPermissions(permissions, requestCode)
        } else if (activity != null) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }

    /** Passes the answer to a permission request on: granted when every permission was granted, or for location either one. */
    @JvmStatic
    fun handlePermissionResult(
        activity: Activity?, requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
        callback: LocationPermissionCallback
    ) {
        // For location, results [GRANTED, DENIED] count as granted. For the camera, every result
        // must be granted. An empty result array, which the system delivers for a cancelled
        // request, is never granted.
        val granted = grantResults.isNotEmpty() && if (requestCode == REQUEST_CODE_LOCATION) {
            grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        } else {
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        }
        if (granted) {
            callback.onPermissionGranted(requestCode)
        } else {
            // A permission with no result at its index counts as denied too, so an empty result
            // array marks every permission denied. A denial is reported as permanent when none of
            // the denied permissions would show the prompt again. The same happens when the
            // activity is null, because shouldShowRationale is then false.
            val denied = permissions.filterIndexed { i, _ -> i >= grantResults.size || grantResults[i] != PackageManager.PERMISSION_GRANTED }
            callback.onPermissionDenied(requestCode, !shouldShowRationale(activity, denied))
        }
    }

    /**
     * Forwards unchanged to handlePermissionResult under the name some screens call.
     */
    @JvmStatic
    fun onPermissionsResult(
        activity: Activity?, requestCode: Int, permissions: Array<out String>, grantResults: IntArray,
        callback: LocationPermissionCallback
    ) = handlePermissionResult(activity, requestCode, permissions, grantResults, callback)
}
