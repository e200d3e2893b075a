/*
 * Runs one of two deferred setup steps chosen by taskId, reading payload as a Context or as a
 * VariablesHolder, and always returns null.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import com.clevertap.android.sdk.a
import java.util.concurrent.Callable

class DeferredInitTask(
    val payload: Any,
    val taskId: Int,
) : Callable<Any?> {
    override fun call(): Any? {
        return when (taskId) {
            0 -> {
                val context = payload as Context
                // A missing firstTimeRequest preference reads as true.
                CleverTapCache.enabled = PreferenceUtils.getPreferences(context).getBoolean("firstTimeRequest", true)
                null
            }
            else -> {
                // Every taskId other than 0 lands here, so payload must be a VariablesHolder.
                val holder = payload as VariablesHolder
                a.b("variables", "init() called")
                holder.variables.initialize()
                null
            }
        }
    }
}
