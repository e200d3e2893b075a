/*
 * Tracks whether the device can actually reach the internet, not just whether a network is
 * connected. At construction it registers a callback for Wi-Fi or cellular networks that offer
 * internet capability. When such a network appears, an HTTP request to reachabilityUrl runs on an
 * IO coroutine to confirm access. Callback and IO threads write each result to isInternetAvailable
 * and publish it through internetConnectionObserver.
 */
package com.app.ridertrackinglibrary.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.MutableLiveData

/**
 * reachabilityUrl must answer a plain request with HTTP 200 for the network to be reported as
 * available.
 */
class NetworkStatusManager(context: Context, private val reachabilityUrl: String = "https://www.google.com") {

    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * Updated only through postValue, because writes come from the network callback thread and IO
     * threads, not the main thread.
     */
    val internetConnectionObserver = MutableLiveData<Boolean>()
    /**
     * Stays false until the first check finishes, so code that reads it right after construction
     * sees no internet.
     */
    var isInternetAvailable: Boolean = false
        private set

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val networkCapabilities = connectivityManager.getNetworkCapabilities(network)
            // A null capabilities result fails this check and is treated as no internet.
            if (networkCapabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true) {
                verifyInternetAccess()
            } else {
                isInternetAvailable = false
                updateInternetStatus(false)
            }
        }

        override fun onLost(network: Network) {
            updateInternetStatus(false)
            isInternetAvailable = false
        }
    }

    init {
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .build()

        // Registering in init means callbacks can fire as soon as the object is built; the request
        // matches networks with either transport.
        connectivityManager.registerNetworkCallback(networkRequest, networkCallback)
    }

    private fun updateInternetStatus(isAvailable: Boolean) {
        internetConnectionObserver.postValue(isAvailable)
    }

    // Confirms real reachability by requesting a well-known host
    private fun verifyInternetAccess() {
        // Each call starts a coroutine in a new scope, so overlapping checks can finish in any
        // order and the last one to finish sets the status.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val url = URL(reachabilityUrl)
                val urlConnection =
                    FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
                // Only the connect timeout is set; a slow response after connecting waits on the
                // read timeout.
                urlConnection.connectTimeout = 2000
                urlConnection.connect()
                // Any status other than 200, such as 204 or 500, counts as unreachable.
                val isAvailable = urlConnection.responseCode == HttpURLConnection.HTTP_OK
                updateInternetStatus(isAvailable)
                isInternetAvailable = isAvailable
                urlConnection.disconnect()
            } catch (e: Exception) {
                isInternetAvailable = false
                updateInternetStatus(false)
            }
        }
    }
}
