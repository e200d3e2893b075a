/*
 * Opens, in private mode, the SharedPreferences file used by the Facebook SDK's authentication
 * token manager, through the SDK's application context.
 */
package lib.common.shared.support.core.internal

import android.content.Context
import android.content.SharedPreferences
import com.facebook.FacebookSdk

class AuthTokenStore {

    val prefs: SharedPreferences = FacebookSdk.getApplicationContext().getSharedPreferences(
        "com.facebook.AuthenticationTokenManager.SharedPreferences",
        Context.MODE_PRIVATE
    )
}
