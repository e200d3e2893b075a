/*
 * Recovers from rejected requests by refreshing the access token and retrying the original
 * request. OkHttp calls authenticate on a 401. The method runs the refresh call from AuthDelegate
 * synchronously and saves any new tokens to LoyaltyPrefManager. It then returns a copy of the
 * request with a higher "retrycount" header, or null to give up. The count travels in the request
 * header, so it follows each request across attempts.
 */
package com.pelrolia.sdk.data.remote

import android.text.TextUtils

import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

import retrofit2.Call

internal open class AccessTokenAuthenticator(val delegate: AuthDelegate) : Authenticator {
    private var retryRefreshApiCount: Int = 0

    companion object {
        private const val TAG = "AccessTokenAuthenticato"
    }

    /**
     * Reads the count from the request that got this response. A missing header counts as 0, and a
     * non-numeric value makes parseInt throw.
     */
    private val Response.retryCount: Int
        get() {
            val retryCountHeader = this.request.header("retrycount")
            return if (TextUtils.isEmpty(retryCountHeader))
                0
            else
                Integer.parseInt(retryCountHeader)
        }

    /**
     * Matches any path containing "refresh", case-sensitively. A rejected refresh call is
     * therefore never retried, which keeps refreshing from recursing.
     */
    private val Response.isRefreshTokenRequest: Boolean
        get() {
            val url = this.request.url.toUrl().path
            return url.contains("refresh", false)
        }

    override fun authenticate(route: Route?, response: Response): Request? {

        // Example: the first 401 has no header, so the count is 0 and the retry carries 1. A
        // second 401 retries with 2. A third sees 2 and returns null, so a request is retried at
        // most twice.
        if (response.retryCount < 2 && !response.isRefreshTokenRequest) {
            retryRefreshApiCount++

            val call = delegate.refreshAccessToken()

            if (call != null) {
                // execute blocks the current OkHttp thread until the refresh finishes. A 401 on
                // the refresh itself comes back here with isRefreshTokenRequest true and yields
                // null.
                val refreshTokenApiResponse = call.execute()
                if (refreshTokenApiResponse != null) {
                    val rawResponse = refreshTokenApiResponse.raw()
                    if (rawResponse.code == 200) {
                        // OkHttp header lookup ignores case, so "accessToken" and "refreshtoken"
                        // match however the server cases them.
                        val accessToken = rawResponse.headers["accessToken"]
                        val refreshToken = rawResponse.headers["refreshtoken"]
                        if (accessToken != null) {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveAccessToken(accessToken)
                        }
                        if (refreshToken != null) {
                            LoyaltyPrefManager.Instance.loyaltyPrefManager.saveRefreshToken(refreshToken)
                        }
                        val retryBuilder = response.request.newBuilder()
                            .header("retrycount", (response.retryCount + 1).toString())
                        if (accessToken != null) {
                            retryBuilder.header("Authorization", "Bearer $accessToken")
                        }
                        return retryBuilder.build()

                    }
                }
            }
            // When there is no refresh call or it does not return 200, the request is still
            // retried with a higher count but its old Authorization header.
            return response.request.newBuilder()
                .header("retrycount", (response.retryCount + 1).toString())
                .build()
        } else
            return null
    }

    interface AuthDelegate {
        fun refreshAccessToken(): Call<BaseResponse<Void?>>?

    }
}
