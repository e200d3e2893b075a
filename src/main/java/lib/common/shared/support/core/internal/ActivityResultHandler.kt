/*
 * Single-method callback taking a request code, result code and optional Intent and returning a
 * Boolean, plus a value class bundling those three inputs.
 */
package lib.common.shared.support.core.internal

import android.content.Intent

fun interface ActivityResultHandler {

    fun handleResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ): Boolean

    data class ActivityResultParameters(
        val requestCode: Int,
        val resultCode: Int,
        val data: Intent?
    )
}
