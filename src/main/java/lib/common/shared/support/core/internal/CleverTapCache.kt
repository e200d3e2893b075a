/*
 * Creates the shared CleverTapCache once per process: the first init hands a buildCache task to
 * the config's background executor and then sets instance.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import com.clevertap.android.sdk.CleverTapInstanceConfig

class CleverTapCache {

    companion object {
        @Volatile
        @JvmField
        var instance: CleverTapCache? = null

        @JvmField
        var isEnabled = true

        @JvmStatic
        fun init(context: Context, config: CleverTapInstanceConfig) {
            if (instance == null) {
                synchronized(this) {
                    // The second null check inside the lock, together with the volatile field,
                    // stops two racing threads from both starting the build.
                    if (instance == null) {
                        // Builds the cache on the config's executor
                        BackgroundExecutors.of(config).newTask()
                            .execute("buildCache", ContextAction(context, 0))
                        instance = CleverTapCache()
                    }
                }
            }
        }
    }
}
