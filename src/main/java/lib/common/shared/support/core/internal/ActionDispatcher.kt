package lib.common.shared.support.core.internal

import android.util.Log
import io.reactivex.functions.Action

/**
 * The completion end of an Rx Completable (paired with [ErrorConsumer] in a
 * CallbackCompletableObserver): the background work has already written its result, so
 * completing only ends the chain. [kind] names the place that subscribed and tags the log line.
 */
class ActionDispatcher(private val kind: Int) : Action {

    override fun run() {
        Log.d("ActionDispatcher", "Background task $kind completed")
    }
}
