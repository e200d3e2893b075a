/*
 * Delivers a synchronous activity result through the activity's result registry. The request code
 * is mapped to a key, and the result either goes straight to that key's callback or is kept as a
 * parsed pending result.
 */
package lib.common.shared.support.core.internal

import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultRegistry

class ActivityResultDispatchTask(
    val activity: ComponentActivity.f, val owner: Int, val payload: ActivityResultContract.SynchronousResult<*>
) : Runnable {

    // Hands the result to the registered callback, or keeps it pending until one is registered.
    override fun run() {
        val registry: ActivityResultRegistry = activity
        val result = payload.value
        val key = registry.rcToKey[owner]
        if (key != null) {
            val callbackAndContract = registry.keyToCallback[key]
            // With no callback, any raw pending result for the key is dropped, so only the parsed
            // value remains for later.
            if (callbackAndContract?.callback == null) {
                registry.pendingResults.remove(key)
                registry.parsedPendingResults[key] = result
            } else {
                val callback = callbackAndContract.callback as ActivityResultCallback<Any?>
                // remove returns false if the key is not marked launched, so each launch gets at
                // most one delivery.
                if (registry.launchedKeys.remove(key)) {
                    callback.onActivityResult(result)
                }
            }
        }
    }
}
