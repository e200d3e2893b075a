/*
 * Builds a main-thread dispatcher from an async Handler obtained by reflection, leaving it null if
 * any step throws.
 */
package lib.common.shared.support.core.internal

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

@kotlin.jvm.JvmField
val mainThreadChoreographer: AndroidHandlerDispatcher? =
    runCatching {
        kotlinx.coroutines.android.a(createAsyncHandler(Looper.getMainLooper()))
    }.getOrNull()

fun createAsyncHandler(looper: Looper): Handler {
    // createAsync is static, so invoke takes a null receiver; it exists only from API 28.
    return Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        .invoke(null, looper) as Handler
}
