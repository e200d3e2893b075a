/*
 * Extension wrappers that forward to the ConnectivityManager and NetworkCapabilities members of
 * the same name, plus unregisterCallback as a shorter name for unregisterNetworkCallback.
 */
package lib.common.shared.support.core.internal

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

fun ConnectivityManager.getNetworkCapabilities(network: Network?) =  getNetworkCapabilities(network)

fun NetworkCapabilities.hasCapability(capability: Int) = hasCapability(capability)

fun ConnectivityManager.unregisterCallback(networkCallback: ConnectivityManager.NetworkCallback) = unregisterNetworkCallback(networkCallback)
