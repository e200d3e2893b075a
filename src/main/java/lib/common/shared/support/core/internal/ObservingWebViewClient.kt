/*
 * Forwards WebView events to an optional listener rather than acting on them itself. Load outcomes
 * become state codes. Every URL navigation is handed to the listener, and the WebView is kept from
 * loading it on its own.
 */
package lib.common.shared.support.core.internal

import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

// Reports load state to the listener: 2 when a page finished, 1 on an error.
internal class ObservingWebViewClient : WebViewClient() {
    /**
     * While this is null, every event is dropped.
     */
    @JvmField
    var listener: WebViewListener? = null

    public override fun onPageFinished(view: WebView?, url: String?) {
        listener?.onLoadStateChanged(2)
    }

    public override fun onReceivedError(
      view: WebView,
      request: WebResourceRequest,
      error: WebResourceError
    ) {
      super.onReceivedError(view, request, error)
      listener?.onLoadStateChanged(1)
    }

    public override fun onReceivedHttpError(
        view: WebView,
        request: WebResourceRequest,
        errorResponse: WebResourceResponse
    ) {
        super.onReceivedHttpError(view, request, errorResponse)
        // HTTP error statuses count as errors too. Both error callbacks can fire for subresources,
        // not only for the main page.
        listener?.onLoadStateChanged(1)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest
    ): WebResourceResponse? {
        return super.shouldInterceptRequest(view, request)
    }

    public override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        listener?.onUrlLoading(view, url)
        // Returning true cancels the WebView's own load of url.
        return true
    }
}
