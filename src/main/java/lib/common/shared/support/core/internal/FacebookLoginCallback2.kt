package lib.common.shared.support.core.internal

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl
import com.facebook.login.i

/**
 * Adapter that forwards Facebook activity results to the login handler.
 */
class FacebookLoginCallback2(
    @JvmField val loginManager: i,
) : CallbackManagerImpl.a {
    /**
     * Forwards requestCode and data. The third argument is always null.
     */
    override fun a(requestCode: Int, data: Intent?) {
        loginManager.f(requestCode, data, null)
    }
}
