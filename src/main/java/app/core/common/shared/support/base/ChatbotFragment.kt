package app.core.common.shared.support.base

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment

/**
 * The customer-care chatbot: the web page given in the "chatbot_url" argument, in a web view with
 * JavaScript on. The page reaches the host activity (a [RiderSdkListener]) through the "Android"
 * object: close() is action 4, dial(uri) action 5, chatEnded() action 6.
 */
class ChatbotFragment : Fragment() {

    private var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(inflater.context)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = WebViewClient()
        view.addJavascriptInterface(PageBridge(), "Android")
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString("chatbot_url")
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        }
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    /** Passes a status update from the host to the page, when the page defines onStatusChanged. */
    fun onStatusChanged(status: Int) {
        webView?.evaluateJavascript("window.onStatusChanged && window.onStatusChanged($status)", null)
    }

    /** Sends an action to the host on the main thread (the page calls in on its own thread). */
    private fun sendAction(action: Int, data: Any?) {
        val host = activity ?: return
        host.runOnUiThread { (host as? RiderSdkListener)?.onRiderAction(action, data) }
    }

    private inner class PageBridge {
        @JavascriptInterface
        fun close() = sendAction(4, null)

        /** A bare number is dialled as a tel: Uri. */
        @JavascriptInterface
        fun dial(uri: String) = sendAction(5, Uri.parse(if (uri.startsWith("tel:")) uri else "tel:$uri"))

        @JavascriptInterface
        fun chatEnded() = sendAction(6, null)
    }
}
