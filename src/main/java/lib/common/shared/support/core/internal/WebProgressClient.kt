/*
 * Hides the rider tracking fragment's progress dialog at full progress, then always passes the
 * update to WebChromeClient.
 */
package lib.common.shared.support.core.internal

import android.webkit.WebChromeClient
import android.webkit.WebView
import com.sydevan.me.riderTracking.ui.RiderTrackingWebViewFragment

class WebProgressClient(val riderTrackingWebViewFragment: RiderTrackingWebViewFragment) :
    WebChromeClient() {
    override fun onProgressChanged(view: WebView, newProgress: Int) {
        // The unbraced ifs nest, so hiding requires both a non-null url and progress 100.
        if (view.url!= null)
        if (newProgress == 100) {
            riderTrackingWebViewFragment.hideProgressDialog()
        }
        super.onProgressChanged(view, newProgress)
    }
}
