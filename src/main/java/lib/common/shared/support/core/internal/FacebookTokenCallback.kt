package lib.common.shared.support.core.internal

import com.facebook.GraphRequest

/**
 * Called after the Graph API response.
 * Caches the result in GraphResponseCache and forwards it to callbackManager.
 */
class FacebookTokenCallback(
    val callbackManager: com.facebook.internal.g.a,
    val token: String
) : GraphRequest.b {

    /**
     * The response is force-unwrapped, so a null response throws NullPointerException before
     * either branch runs.
     */
    override fun b(response: com.facebook.g?) {
        // An error field takes precedence: it is forwarded through b and nothing is cached.
        if (response!!.c != null) {
            callbackManager.b(response.c!!.i)
        } else {
            val result = (response.d
                ?: throw IllegalStateException("Required value was null."))
            // The result is cached under the token before being forwarded, so later lookups by the
            // same token see it.
            GraphResponseCache.profileCache.put(token, result)
            callbackManager.a(result)
        }
    }
}
