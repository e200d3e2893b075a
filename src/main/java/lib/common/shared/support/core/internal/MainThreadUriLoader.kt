/*
 * Posts a query for a URI to the main thread, handing the task this loader, the URI, the handler,
 * the callback and a shared result holder.
 */
package lib.common.shared.support.core.internal

import android.content.ContentResolver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Ref

public class MainThreadUriLoader {

    @JvmField
    var contentResolver: ContentResolver? = null

    fun loadUri(uri: Uri, callback: DeviceIdCallback?) {
        // Shared holder the posted task fills in; starts out empty.
        val deviceId = Ref.ObjectRef<String>()
        deviceId.element = ""
        // The handler is built on the main looper, so the task runs there whatever thread calls
        // loadUri.
        val handler = Handler(Looper.getMainLooper())
        handler.post(
            DeviceIdQueryTask(
                loader = this,
                uri = uri,
                handler = handler,
                callback = callback,
                deviceId = deviceId
            )
        )
    }
}
