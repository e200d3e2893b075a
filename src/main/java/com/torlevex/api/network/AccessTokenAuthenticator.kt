package com.torlevex.api.network

import android.text.TextUtils
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.preference.CountryPrefManager
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.Call

/**
 * OkHttp calls this on a 401 from the main API: it refreshes the session with the stored refresh
 * token, synchronously, and retries the request with the new access token. A request is retried
 * at most twice, and the refresh call itself is never refreshed.
 */
class AccessTokenAuthenticator(private val delegate: AuthDelegate) : Authenticator {

    fun interface AuthDelegate {
        fun refreshAccessToken(): Call<BaseResponse<Void>>?
    }

    /** The retry counter the headers interceptor put on the request; none counts as 0. */
    private val Response.retryCount: Int
        get() {
            val retryCountHeader = request.header("retrycount")
            return if (TextUtils.isEmpty(retryCountHeader)) 0 else Integer.parseInt(retryCountHeader!!)
        }

    private val Response.isRefreshTokenRequest: Boolean
        get() = request.url.encodedPath.contains("refresh-token")

    // One refresh at a time: the server takes each refresh token once, so parallel 401s must not each spend it.
    override fun authenticate(route: Route?, response: Response): Request? = synchronized(AccessTokenAuthenticator::class.java) { authenticateOnce(response) }

    private fun authenticateOnce(response: Response): Request? {
        if (response.retryCount >= 2 || response.isRefreshTokenRequest) return null
        // Another request's refresh has already replaced the token this one was sent with: it is retried with the new one.
        val latest = CountryPrefManager.instance.preferences?.getString("access_token", null)
        if (!TextUtils.isEmpty(latest) && response.request.header("Authorization") != "Bearer $latest") return response.request.newBuilder()
            .header("retrycount", (response.retryCount + 1).toString()).header("Authorization", "Bearer $latest").build()
        val call = delegate.refreshAccessToken()
        if (call != null) {
            val refreshResponse = try {
                call.execute()
            } catch (e: Exception) {
                null
            }
            val raw = refreshResponse?.raw()
            if (raw != null && raw.code == 200) {
                // The new tokens come back in the response headers.
                val accessToken = raw.headers["accessToken"]
                val refreshToken = raw.headers["refreshToken"]
                if (!TextUtils.isEmpty(accessToken)) CountryPrefManager.instance.saveAccessToken(accessToken)
                if (!TextUtils.isEmpty(refreshToken)) CountryPrefManager.instance.saveRefreshToken(refreshToken)
                if (!TextUtils.isEmpty(accessToken)) {
                    return response.request.newBuilder()
                        .header("retrycount", (response.retryCount + 1).toString())
                        .header("Authorization", "Bearer $accessToken")
                        .build()
                }
            }
        }
        // The refresh failed: the request is tried once more as it was, and the counter ends it.
        return response.request.newBuilder()
            .header("retrycount", (response.retryCount + 1).toString())
            .build()
    }
}
