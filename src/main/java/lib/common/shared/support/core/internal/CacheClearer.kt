package lib.common.shared.support.core.internal

import com.sydevan.me.data.preference.PrefManager
import io.reactivex.functions.Action

/**
 * What the cache-clear commands of a silent push act on while the app is in the foreground
 * (CountryConfigTask.run with a kind other than 0): each command clears one kind of stored data.
 */
interface CacheClearer {
    val prefManager: PrefManager

    fun clearPreferences()

    fun clearCartPurge()

    fun clearAddresses()

    fun clearImages()

    /** Deletes the files of the app's cache folder ("Clear_Cache"). */
    fun clearCache()
}

/** Runs [CacheClearer.clearCache] in the background. */
class ClearCacheTask(private val clearer: CacheClearer) : Action {
    override fun run() {
        clearer.clearCache()
    }
}

/**
 * The end of a background job that needs no follow-up: CountryConfigTask subscribes it as the
 * completion of its jobs. [kind] names the place that subscribed.
 */
class ClearAddressRunnable(private val kind: Int) : Action {
    override fun run() {
    }
}
