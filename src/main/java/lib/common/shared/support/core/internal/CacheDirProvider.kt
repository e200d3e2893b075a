/*
 * Returns the app's cache directory as a Callable, using the application context held by the
 * Facebook SDK.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import com.facebook.FacebookSdk
import java.io.File
import java.util.concurrent.Callable

class CacheDirProvider : Callable<File> {

    @Throws(Exception::class)
    override fun call(): File {
        // Throws when the SDK has no context yet, so the SDK must be initialized before call runs.
        val applicationContext: Context = FacebookSdk.applicationContext
            ?: throw UninitializedPropertyAccessException("lateinit property applicationContext has not been initialized")
        return applicationContext.cacheDir
    }
}
