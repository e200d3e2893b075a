/*
 * Drives a rider-tracking WebView on behalf of its fragment. Before each page starts, it writes
 * the fragment's auth header into the page's localStorage under orderTrackingToken. It intercepts
 * every navigation, but acts only while the fragment is added and has both an activity and a view.
 * http, https and scheme-less URLs go to handleStatus, the back URL returns, and tel: URLs either
 * open a driver call dialog or pass the number to the fragment's host. shouldOverrideUrlLoading
 * returns true on every path, so the WebView never loads a URL itself.
 */
package lib.common.shared.support.core.internal

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebView
import android.webkit.WebViewClient
import com.sydevan.me.riderTracking.ui.DriverPhoneCallback
import com.sydevan.me.riderTracking.ui.RiderTrackingWebViewFragment
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel

class RiderTrackingWebViewClient(val fragment: RiderTrackingWebViewFragment) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        view?.evaluateJavascript(String.format("window.localStorage.setItem('%s','%s');", "orderTrackingToken", fragment.authHeader), null)
        super.onPageStarted(view, url, favicon)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        if (url != null) {
            val trackingFragment = fragment
            // When the fragment is detached, the URL is dropped: nothing runs, yet true is still
            // returned.
            if (trackingFragment.activity != null && trackingFragment.view != null && trackingFragment.isAdded) {
                val uri = Uri.parse(url)
                if (uri.scheme != null && !uri.scheme!!.equals("https", false) && !uri.scheme!!.equals("http", false)) {
                    if (url == "sampleapp://back") {
                        trackingFragment.goBack()
                    } else if (url.contains("tel:", ignoreCase = true) && url.length > 4) {
                        val phone = url.subSequence(4, url.length).toString()
                        val model: RiderTrackingOrderStatusModel? = trackingFragment.trackingModel
                        if (model != null) {
                            var handled: Unit? = null
                            // The dialog appears only when the model has a non-empty driver name
                            // and phone and the dialed number equals the driver's phone exactly.
                            if (!(model.driverName == null || model.driverName!!.length == 0) && !(model.driverPhone == null || model.driverPhone!!.length == 0) && !(phone.length == 0) && phone == model.driverPhone) {
                                DriverCallDialog.show(trackingFragment.requireContext(), model, DriverPhoneCallback(model, trackingFragment))
                                handled = Unit
                            } else {
                                val listener = trackingFragment.host
                                if (listener != null) {
                                    listener.onPhoneCallRequested(phone)
                                    handled = Unit
                                }
                            }
                            // With a model present, either branch that acts returns here. The code
                            // below runs for a null model, or when the host is null, and in that
                            // second case it does nothing.
                            if (handled != null) {
                                return true
                            }
                        }
                        val listener = trackingFragment.host
                        if (listener != null) {
                            listener.onPhoneCallRequested(phone)
                        }
                    } else {
                        // Custom schemes other than the back URL and tel: are also passed to
                        // handleStatus.
                        trackingFragment.handleStatus(url)
                    }
                } else {
                    trackingFragment.handleStatus(url)
                }
            }
        }
        return true
    }
}
