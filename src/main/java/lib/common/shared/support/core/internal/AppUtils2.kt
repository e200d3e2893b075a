/*
 * Small helpers: interval halving driven by bit masks, verbose and warning logs gated by
 * Log.isLoggable on one fixed tag, and scope lookup for a ComponentCallbacks.
 */
package lib.common.shared.support.core.internal

import android.content.ComponentCallbacks
import android.util.Log
import org.koin.core.scope.Scope

internal object AppUtils2 {
    val bitValues = intArrayOf(16, 8, 4, 2, 1)
    /**
     * Halves the range held in this[0] and this[1]: a shared set bit in i and i2 raises the lower
     * bound to the midpoint, otherwise the upper bound drops to it; [0, 10] with i=5 and i2=4
     * becomes [5, 10].
     */
    fun DoubleArray.updateRange(i: Int, i2: Int) {
        if ((i and i2) != 0) {
            this[0] = (this[0] + this[1]) / 2.0
        } else {
            this[1] = (this[0] + this[1]) / 2.0
        }
    }

    val FALSE_CONDITION = Marker("CONDITION_FALSE")

    inline fun inline_logV(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message)
        }
    }

    inline fun inline_logW(message: String) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message)
        }
    }

    fun ComponentCallbacks.getKoinScope(): Scope {
        // Tries ScopeProvider, then ScopeOwner, then KoinOwner, then the global application's
        // scope, and throws IllegalStateException if none has been started.
        return when (this) {
            is ScopeProvider -> this.scope()
            is ScopeOwner -> this.scope()
            is KoinOwner -> this.koinApplication().koinContext.scope
            else -> GlobalKoin.application?.koinContext?.scope ?: error("KoinApplication has not been started")
        }
    }
}
