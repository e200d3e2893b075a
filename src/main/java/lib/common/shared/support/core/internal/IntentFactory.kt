package lib.common.shared.support.core.internal

import android.content.Intent
import android.net.Uri

/**
 * Turns a scanned or received app link into the intent the app opens links with: the link as the
 * data, its query parameters as extras (a store QR carries countryId, for example).
 */
object IntentFactory {

    @JvmStatic
    fun parseQrUrl(url: String?): Intent {
        val intent = Intent(Intent.ACTION_VIEW)
        if (url.isNullOrEmpty()) {
            return intent
        }
        val uri = Uri.parse(url)
        intent.data = uri
        if (uri.isHierarchical) {
            for (name in uri.queryParameterNames) {
                intent.putExtra(name, uri.getQueryParameter(name))
            }
        }
        return intent
    }

    @JvmStatic
    fun parseQrResult(qrResult: String?): Intent = parseQrUrl(qrResult)

    @JvmStatic
    fun fromQrResult(qrResult: String?): Intent = parseQrUrl(qrResult)

    @JvmStatic
    fun buildIntent(message: String?): Intent = parseQrUrl(message)

    /** Opens the detail page of a store. */
    @JvmStatic
    fun createDetailIntent(storeId: String?): Intent = Intent(Intent.ACTION_VIEW).putExtra("storeId", storeId)
}
