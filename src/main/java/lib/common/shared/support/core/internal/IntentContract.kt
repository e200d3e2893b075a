package lib.common.shared.support.core.internal

import android.content.Context
import android.content.Intent
import java.io.Serializable

abstract class IntentContract<I, O> {
    /**
     * Creates the [Intent] to launch for the given [input].
     *
     * @param context the host's context
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Returns a result that is available without launching anything, or null.
     * This default implementation always returns null.
     *
     * @param context the host's context
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? {
        return null
    }

    /**
     * Converts a result code and the returned [Intent] into [O].
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A simple wrapper around a value of type T.
     */
    class SynchronousResult<T>(value: Serializable) {
        /**
         * Returns the value encapsulated in the result
         */
        val value: T = value as T
    }
}
