/*
 * Refreshes the access token when OkHttp asks this authenticator to answer a 401, then returns the
 * failed request to be resent. A "retrycount" header on the request counts attempts, and refresh
 * endpoints are never retried. The refresh call runs synchronously through the AuthDelegate, which
 * NetworkManager wires to its own Retrofit service. A new token is saved to preferences and placed
 * in the Authorization header of the retried request.
 */
package com.solmeno.data.remote

import android.text.TextUtils
import com.solmeno.common.base_response.BaseResponse
import com.solmeno.common.preference.SolmeNoPrefManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call
import java.io.IOException

open class AccessTokenAuthenticator(val delegate: AuthDelegate) : Authenticator {
    private var retryRefreshApiCount = 0

    /**
     * A missing or empty header counts as 0; a non-numeric value makes Integer.valueOf throw
     * NumberFormatException.
     */
    private fun getRetryCount(response: Response): Int {
        val retryCount = response.request.header("retrycount")
        return if (TextUtils.isEmpty(retryCount)) {
            0
        } else Integer.valueOf(retryCount!!)
    }

    @Throws(IOException::class)
    override fun authenticate(route: Route?, response: Response): Request? {
        val retryCount = getRetryCount(response)
        // Worked case: the first 401 has no header, so 0, a refresh runs and the retry carries
        // retrycount 1; a 401 on that gives 1 and a retry with 2; the next 401 reads 2 and returns
        // null, so the 401 reaches the caller. Paths containing "refresh" return null at once, so
        // a refresh is never refreshed.
        return if (retryCount >= 2 || isRefreshTokenRequest(response)) {
            null
        } else {
            retryRefreshApiCount = ++retryRefreshApiCount
            val call = delegate.refreshAccessToken()
            // execute() blocks the thread running authenticate; a null call or null response falls
            // to the else branch.
            val responseAuth = call?.execute()
            val raw = responseAuth?.raw()
            val requestBuilder: Request.Builder
            if (raw != null && raw.code == 200) {
                val accessToken = raw.headers["accessToken"]
                val refreshToken = raw.headers["refreshtoken"]
                if (accessToken != null) {
                    SolmeNoPrefManager.Instance.getLoyaltyPrefManager().saveAccessToken(accessToken)
                }

                requestBuilder =
                    response.request.newBuilder().header("retrycount", (getRetryCount(response) + 1).toString())
                if (accessToken != null) {
                    requestBuilder.header(
                        "Authorization",
                        "Bearer $accessToken"
                    )
                }
            } else {
                // If the refresh fails, the request is still resent with its old headers and a
                // higher count, so the count limit ends the loop.
                requestBuilder =
                    response.request.newBuilder().header("retrycount", (getRetryCount(response) + 1).toString())

            }
            requestBuilder.build()
        }
    }

    private fun isRefreshTokenRequest(response: Response): Boolean {
        val path = response.request.url.toUrl().path
        return path.contains("refresh", false)
    }

    interface AuthDelegate {
        fun refreshAccessToken(): Call<BaseResponse<Void?>>?
    }

    companion object {
        private const val TAG = "AccessTokenAuthenticato"
    }
}
