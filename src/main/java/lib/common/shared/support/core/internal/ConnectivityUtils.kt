package lib.common.shared.support.core.internal

import android.net.ConnectivityManager

/**
 * Registers the callback for the system default network.
 */
fun ConnectivityManager.registerNetworkCallback(networkCallback: ConnectivityManager.NetworkCallback) {
    // Only the default network is followed, not every network.
    this.registerDefaultNetworkCallback(networkCallback)
}
