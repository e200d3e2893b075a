package lib.common.shared.support.core.internal

import android.util.Log
import io.reactivex.functions.Consumer

/**
 * The error end of an Rx subscription: hands the error to [handler] when one is given, and
 * otherwise writes it to the log, so a failed background task never crashes the app.
 * [kind] names the place that subscribed and tags the log line.
 */
class ErrorConsumer @JvmOverloads constructor(
    private val kind: Int = 0,
    private val handler: ((Throwable) -> Unit)? = null
) : Consumer<Throwable> {

    override fun accept(error: Throwable) {
        if (handler != null) {
            handler.invoke(error)
        } else {
            Log.e("ErrorConsumer", "Background task $kind failed", error)
        }
    }
}
