/*
 * Queries a content provider URI and posts the resulting cursor to a DelayedCursorReader on the
 * given handler, which runs it 500 ms later. If the query throws and the URI was the first app
 * provider, the owner retries with the second provider; for any other URI the callback gets an
 * empty string.
 */
package lib.common.shared.support.core.internal

import android.net.Uri
import android.os.Handler
import com.app.ridertrackinglibrary.utils.AppLogger
import kotlin.jvm.internal.Ref

class DeviceIdQueryTask(
    private val owner: MainThreadUriLoader,
    private val contentUri: Uri,
    private val handler: Handler,
    private val callback: DeviceIdCallback,
    private val deviceIdStr: Ref.ObjectRef<*>
) : Runnable {

    override fun run() {
        try {
            val resolver = owner.contentResolver
            val cursor = resolver.query(contentUri, null, null, null, null)

            AppLogger.e("****", "****deviceid before delay Contoso", null)
            // The cursor is neither read nor closed here; DelayedCursorReader receives it as
            // returned, even if the query returned null.
            handler.postDelayed(
                DelayedCursorReader(cursor, contentUri, deviceIdStr, callback, owner),
                500
            )
        } catch (e: Exception) {
            AppLogger.e("****", "****deviceid Exception" + e.message, null)
            AppLogger.e("****", "****deviceid Exception" + e.localizedMessage, null)
            // Fall back to the second provider if the first one could not be queried
            if (contentUri == ProviderUris.contentUriAppOne) {
                owner.loadUri(ProviderUris.contentUriAppTwo, callback)
            } else {
                callback.invoke("")
            }

        }
    }

}
