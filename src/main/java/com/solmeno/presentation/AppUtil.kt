package com.solmeno.presentation

import com.solmeno.common.preference.SolmeNoPrefManager

/**
 * Helpers of the login part's screens.
 */
object AppUtil {

    /**
     * Full address of an image the login config names by path: the config's image base URL (kept
     * with a trailing slash), the path, then the access token (kept with its leading "?"). A path
     * that is already a full address is returned as it is.
     */
    fun getImageUrl(path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        val prefManager = SolmeNoPrefManager.getInstance()
        return prefManager.getImageBaseUrl() + path.removePrefix("/") + prefManager.getImageSasToken()
    }
}
