/*
 * Takes a snapshot of the active network as an ItemState of connected, validated, metered and
 * not-roaming flags.
 */
package lib.common.shared.support.core.internal

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

internal val TAG = Logger.tagWithPrefix("NetworkStateTracker")

fun getNetworkState(connectivityManager: ConnectivityManager): ItemState {
    val connected: Boolean
    val activeNetwork = connectivityManager.activeNetworkInfo
    // With no active network, both connected and notRoaming are false.
    connected = activeNetwork != null && activeNetwork.isConnected
    var validated = false
    // Validation needs the active network's capabilities. If they are missing, or reading them
    // throws SecurityException, validated stays false and the error is logged.
    try {
        val networkCapabilities: NetworkCapabilities? =
            NetworkUtils.getNetworkCapabilitiesCompat(connectivityManager, ActiveNetworkUtils.getActiveNetwork(
                connectivityManager
            ))
        if (networkCapabilities != null) {
            validated =
                NetworkUtils.hasCapabilityCompat(networkCapabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
    } catch (e: SecurityException) {
        Logger.get().error(TAG, "Unable to validate active network", e)
        validated = false
    }
    // This is read from the manager even when there is no active network.
    val metered: Boolean = connectivityManager.isActiveNetworkMetered
    val notRoaming: Boolean
    notRoaming = activeNetwork != null && !activeNetwork.isRoaming
    return ItemState(connected, validated, metered, notRoaming)
}
