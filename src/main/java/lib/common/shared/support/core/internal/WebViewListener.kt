package lib.common.shared.support.core.internal

import android.webkit.WebView

/** What a screen hears from ObservingWebViewClient: load states (2 finished, 1 error) and taps on links. */
interface WebViewListener {
    fun onLoadStateChanged(state: Int)

    fun onUrlLoading(view: WebView, url: String)
}
