package lib.common.shared.support.core.internal

/** Saves the tracking web page's login and posts it (see RiderTrackingWebViewLoginCallback). */
typealias WebViewLoginCallback = RiderTrackingWebViewLoginCallback
