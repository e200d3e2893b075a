/*
 * Builds the single OkHttp and Retrofit stack behind LoyaltyService. Construction runs in
 * declaration order: getHttpClient wires the token authenticator, the header interceptor and a
 * logging interceptor. Then retrofitService builds Retrofit with that client and the base URL from
 * LoyaltyPrefManager. The base URL is read once, at construction, while the interceptor re-reads
 * tokens, language, country, brand, channel and trueCountry from the preferences on every request.
 * The authenticator calls back into this instance for the refresh call, so refreshing works only
 * once pelroliaService is set.
 */
package com.pelrolia.sdk.data.remote

import android.content.Context
import android.text.TextUtils

import com.google.gson.GsonBuilder
import com.pelrolia.sdk.common.base_response.BaseResponse
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.data.LoyaltyService

import java.util.Locale
import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

internal class NetworkManager private constructor() {
    private var retrofitBuilder: Retrofit.Builder? = null
    private val httpClient: OkHttpClient.Builder = getHttpClient()
    /**
     * Must come after httpClient, because retrofitService calls httpClient.build(). Declared above
     * it, httpClient would still be null at this point.
     */
    private var pelroliaService: LoyaltyService? = this.retrofitService

    object Instance {
        private var instance: NetworkManager? = null

        /**
         * Synchronized so that concurrent first calls still create only one NetworkManager.
         */
        @Synchronized
        fun getInstance(): NetworkManager {
            if (instance == null) {
                instance = NetworkManager()
            }
            return instance!!
        }
    }

    private val headersInterceptor: Interceptor
        get() = Interceptor { chain ->

            val request = chain.request()

            val builder = getRequestBuilderWithRetryCount(request)


            val url = request.url.toUrl().path

            // Paths containing "refresh" get the refresh token as bearer. All others get the
            // access token, but only when one is stored, so requests carry no Authorization header
            // until a token is saved.
            if (url.contains("refresh")) {
                builder.header(
                    "Authorization",
                    "Bearer " + LoyaltyPrefManager.Instance.loyaltyPrefManager.refreshToken
                )
            } else {
                if (!TextUtils.isEmpty(LoyaltyPrefManager.Instance.loyaltyPrefManager.accessToken)) {
                    builder.header(
                        "Authorization",
                        "Bearer " + LoyaltyPrefManager.Instance.loyaltyPrefManager.accessToken
                    )
                }
            }

            // header replaces any existing value of the same name, so these values override
            // whatever the caller set.
            builder.header(
                "alpkey",
                "YOUR_ALP_KEY"
            )
            builder.header(
                "Content-Type",
                "application/x-www-form-urlencoded"
            )
            builder.header(
                "language",
                LoyaltyPrefManager.Instance.loyaltyPrefManager.language
            )

            var country: String = LoyaltyPrefManager.Instance.loyaltyPrefManager.countryName
            // Locale.ROOT gives the same result on every device. Under a Turkish default locale,
            // for example, "id" would otherwise become "İD".
            country = country.uppercase(Locale.ROOT)


            builder.header("country", country)
            builder.header(
                "brand",
                LoyaltyPrefManager.Instance.loyaltyPrefManager.brandName
            )
            builder.header(
                "channel",
                LoyaltyPrefManager.Instance.loyaltyPrefManager.channel
            )
            builder.header(
                "trueCountry",
                LoyaltyPrefManager.Instance.loyaltyPrefManager.trueCountry
            )
            builder.header(
                "deviceType",
                "ANDROID"
            )

            chain.proceed(builder.build())
        }

    private fun getHttpClient(): OkHttpClient.Builder {
        val builder = OkHttpClient.Builder()
        // The delegate resolves refreshToken() lazily, since pelroliaService does not yet exist
        // while this builder is being made.
        builder.authenticator(AccessTokenAuthenticator(object : AccessTokenAuthenticator.AuthDelegate {
            override fun refreshAccessToken(): Call<BaseResponse<Void?>>? {
                return refreshToken()
            }

        }))
        builder.addInterceptor(headersInterceptor)
        // Added after the header interceptor, so it would see the final headers, but Level.NONE
        // makes it log nothing.
        builder.addInterceptor(loggingInterceptor)
        // Read and write timeouts are 30 000 ms each. The connect timeout is left at OkHttp's
        // default.
        builder.readTimeout(
            30000L,
            TimeUnit.MILLISECONDS
        )
        builder.writeTimeout(
            30000L,
            TimeUnit.MILLISECONDS
        )
        return builder
    }

    private val loggingInterceptor: HttpLoggingInterceptor
        get() = HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)

    /**
     * Returns a builder copy of the request with the same method, body and headers. A non-numeric
     * "retrycount" header makes parseInt throw here, before the request is sent.
     */
    private fun getRequestBuilderWithRetryCount(request: Request): Request.Builder {
        var retryCount = 0
        if (!TextUtils.isEmpty(request.header("retrycount"))) {
            retryCount = Integer.parseInt(request.header("retrycount"))
        }

        return request.newBuilder()
            .method(
                request.method,
                request.body
            )
    }

    /**
     * Every read builds a new Retrofit instance and a new OkHttpClient from httpClient. The code
     * therefore reads it only at construction and when pelroliaService is null.
     */
    private val retrofitService: LoyaltyService
        get() {
            retrofitBuilder = Retrofit.Builder()
            retrofitBuilder!!.baseUrl(LoyaltyPrefManager.Instance.loyaltyPrefManager.baseUrl)
            retrofitBuilder!!.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            retrofitBuilder!!.client(httpClient.build())

            return retrofitBuilder!!.build().create(LoyaltyService::class.java)
        }

    /**
     * Returns null while pelroliaService is unset, and the authenticator then retries without
     * refreshing.
     */
    private fun refreshToken(): Call<BaseResponse<Void?>>? {
        return pelroliaService?.refreshToken()
    }

    /**
     * Rebuilds the service only if it is null. Otherwise every caller shares the instance made at
     * construction.
     */
    fun getApiClientInstance(): LoyaltyService? {
        if (pelroliaService == null) {
            pelroliaService = this.retrofitService
        }

        return pelroliaService
    }

    object PelroliaAppContext {
        /**
         * Holds the application Context passed to setContext and stays null until then.
         */
        var appContext: Context? = null

        fun setContext(context: Context) {
            appContext = context
        }
    }

}
