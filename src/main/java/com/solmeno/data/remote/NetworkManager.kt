/*
 * Builds one shared OkHttp client and Retrofit service for the API. HeaderData must be filled
 * through setHeaderMap before the first getInstance, because the base URL is read while the
 * service is built, and Retrofit throws on an empty or malformed URL. Each request passes through
 * the headers interceptor, which reads tokens and language from preferences per call and device
 * data from HeaderData. A 401 reaches AccessTokenAuthenticator, whose delegate calls refreshToken
 * on the same service.
 */
package com.solmeno.data.remote

import android.content.Context
import android.text.TextUtils
import com.solmeno.SolmeNoServices
import com.solmeno.common.base_response.BaseResponse
import com.solmeno.common.preference.SolmeNoPrefManager
import com.google.gson.GsonBuilder
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Builds one OkHttp client and Retrofit service. Construction order matters: httpClient must be
 * initialised before pelroliaService, because getRetrofitService reads it during the field
 * initialisers.
 */
class NetworkManager private constructor(){
    /**
     * The authenticator's delegate reads pelroliaService only when a 401 arrives, after
     * construction has set the field.
     */
    private var httpClient: OkHttpClient.Builder = getHttpClient()
    private var retrofitBuilder: Retrofit.Builder? = null

    private var pelroliaService : SolmeNoServices? = getRetrofitService()

    /**
     * Process-wide holder for a Context set by callers; nothing in this class reads it.
     */
    object PelroliaAppContext {
        var appContext: Context? = null

        fun setContext(context: Context) {
            appContext = context
        }
    }



    object Instance {
        private lateinit var instance: NetworkManager

        /**
         * Synchronized on the object, so concurrent first calls create a single NetworkManager.
         */
        @Synchronized
        fun getInstance(): NetworkManager {
            if (!::instance.isInitialized) {
                instance = NetworkManager()
            }
            return instance
        }
    }


    /**
     * Mutable globals read on every request; a field never set is sent as an empty header value.
     */
    object HeaderData{
        var appVerison = ""
        var deviceId = ""
        var deviceModel = ""
        var osVersion = ""
        var timezone = ""
        var brandChannel = ""
        var trueCountry = ""
        var brandName =  ""
        var appBundleId = ""
        var baseUrl = ""
        var defaultCountry = ""
        var defaultLanguage = ""

        /**
         * Only keys present are copied, so absent keys keep earlier values and repeated calls
         * merge. A key present with a null value becomes the text "null" through toString().
         */
        fun setHeaderMap(headerMap:HashMap<String,String?>){
            if(!headerMap.isEmpty()) {
                if(headerMap.containsKey("trueCountry"))
                    trueCountry = headerMap["trueCountry"].toString()
                if(headerMap.containsKey("BRAND_NAME"))
                    brandName = headerMap["BRAND_NAME"].toString()
                if(headerMap.containsKey("appVersion"))
                    appVerison = headerMap["appVersion"].toString()
                if(headerMap.containsKey("deviceId"))
                    deviceId = headerMap["deviceId"].toString()
                if(headerMap.containsKey("appBundle"))
                    appBundleId = headerMap["appBundle"].toString()
                if(headerMap.containsKey("BASE_URL"))
                    baseUrl = headerMap["BASE_URL"].toString()
                if(headerMap.containsKey("country"))
                    defaultCountry = headerMap["country"].toString()
                if(headerMap.containsKey("language"))
                    defaultLanguage = headerMap["language"].toString()
                if (headerMap.containsKey("deviceName"))
                    deviceModel = headerMap["deviceName"].toString()
                if (headerMap.containsKey("osVersion"))
                    osVersion = headerMap["osVersion"].toString()
                if (headerMap.containsKey("timeZone"))
                    timezone = headerMap["timeZone"].toString()
            }
        }
    }

    /**
     * A non-empty stored device id wins; null or empty falls back to HeaderData.deviceId.
     */
    private fun getDeviceId(): String {
        val pref = SolmeNoPrefManager.Instance
        return when {
            !TextUtils.isEmpty(pref.getLoyaltyPrefManager().getDeviceId()) -> {
                pref.getLoyaltyPrefManager().getDeviceId()!!
            }
            else -> {
                HeaderData.deviceId
            }
        }
    }



    private fun getHeadersInterceptor(): Interceptor {
        return Interceptor { chain: Interceptor.Chain ->
            val requestBuilder = getRequestBuilderWithRetryCount(chain.request())
            // Only the URL path is tested, so a query string containing "refresh" does not match;
            // the match is case-sensitive.
            val reqUrl = chain.request().url.toUrl().path
            //for refresh token
            if (reqUrl.contains("refresh", false)) {
                // Refresh calls send the refresh token as the bearer, which is also why the
                // authenticator never retries these paths.
                requestBuilder.header(
                    "Authorization",
                    "Bearer " + SolmeNoPrefManager.Instance
                        .getLoyaltyPrefManager().getRefreshToken()
                )

            } else {
                if (reqUrl.contains("sso-info", false)) {
                    val loyaltyPrefManager = SolmeNoPrefManager.Instance.getLoyaltyPrefManager()
                    // The hash key must be stored before any sso-info call, or the non-null
                    // assertion throws NullPointerException.
                    requestBuilder.header("amid", loyaltyPrefManager.getHashKey()!!)
                    requestBuilder.header("t", loyaltyPrefManager.getTimeStamp())
                } else {
                    val loyaltyPrefManager = SolmeNoPrefManager.Instance.getLoyaltyPrefManager()
                    if (!TextUtils.isEmpty(loyaltyPrefManager.getAccessToken())) {
                        requestBuilder.header(
                            "Authorization",
                            "Bearer " + loyaltyPrefManager.getAccessToken()
                        )
                    }
                    if (!TextUtils.isEmpty(loyaltyPrefManager.getADPToken())) {
                        requestBuilder.header("adptoken", loyaltyPrefManager.getADPToken()!!)
                        // The ADP token is sent once: it is cleared after attaching, so only the
                        // next request that reaches this branch carries it.
                        loyaltyPrefManager.saveADPToken("")
                    }
                }
            }

            // header() replaces any header of the same name, so these values override ones set by
            // callers.
            requestBuilder.header("language", getLanguage())
            requestBuilder.header("Content-Type", "application/x-www-form-urlencoded")
            requestBuilder.header("deviceid", getDeviceId())
            // ROOT locale keeps casing stable under any device locale; "ae" becomes "AE".
            requestBuilder.header("country", HeaderData.defaultCountry.uppercase(Locale.ROOT))
            requestBuilder.header("brand", HeaderData.brandName)
            requestBuilder.header("devicemodel", HeaderData.deviceModel)
            requestBuilder.header("appversion", HeaderData.appVerison)
            requestBuilder.header("osversion", HeaderData.osVersion)
            requestBuilder.header("appbundle", HeaderData.appBundleId)
            requestBuilder.header("truecountry", HeaderData.trueCountry.uppercase(Locale.ROOT))
            requestBuilder.header("devicetype", "ANDROID")
            requestBuilder.header("timezone", HeaderData.timezone)


            chain.proceed(requestBuilder.build())

        }
    }

    /**
     * Interceptors run in the order added, so the logger sees the headers already added. Read and
     * write timeouts are 30 seconds; the connect timeout keeps OkHttp's default.
     */
    private fun getHttpClient(): OkHttpClient.Builder {
        val client = OkHttpClient.Builder()
        client.authenticator(AccessTokenAuthenticator(object : AccessTokenAuthenticator.AuthDelegate {
            override fun refreshAccessToken(): Call<BaseResponse<Void?>>? {
                return refreshToken()
            }
        }))
        client.addInterceptor(getHeadersInterceptor())
        client.addInterceptor(getLoggingInterceptor())
        client.readTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        client.writeTimeout(30 * 1000, TimeUnit.MILLISECONDS)
        return client
    }

    private fun getLanguage():String{
        val pref = SolmeNoPrefManager.Instance
        return when{
            !TextUtils.isEmpty(pref.getLoyaltyPrefManager().getLanguage()) ->{
                pref.getLoyaltyPrefManager().getLanguage()!!
            }
            else ->{
                HeaderData.defaultLanguage
            }
        }
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        // The production flag is read once, when the client is built; a later change does not
        // switch logging.
        val interceptor = when {
            SolmeNoPrefManager.Instance.getLoyaltyPrefManager().getIsProdEnv() -> {
                HttpLoggingInterceptor().apply { setLevel(HttpLoggingInterceptor.Level.NONE) }
            }
            else -> {
                HttpLoggingInterceptor(CustomHttpLogger()).apply { setLevel(HttpLoggingInterceptor.Level.BODY) }
            }
        }
        return interceptor
    }

    /**
     * newBuilder copies all headers, so a retrycount set by the authenticator survives into the
     * rebuilt request.
     */
    private fun getRequestBuilderWithRetryCount(request: Request): Request.Builder {
        var retryCount = 0
        if (!TextUtils.isEmpty(request.header("retrycount"))) {
            val headerRetry = request.header("retrycount")
            retryCount = headerRetry?.toInt()!!
        }
        return request
            .newBuilder()
            .method(request.method, request.body)
    }

    /**
     * Reads HeaderData.baseUrl at call time, so the URL in effect when the service is first built
     * is the one used.
     */
    private fun getRetrofitService():SolmeNoServices?{
        this.retrofitBuilder = Retrofit.Builder().apply {
            baseUrl(HeaderData.baseUrl)
            addConverterFactory(
                GsonConverterFactory.create(GsonBuilder().create())
            )
        }
        // build() creates a new OkHttpClient every time this method runs.
        retrofitBuilder?.client(httpClient.build())
        return retrofitBuilder?.build()?.create(SolmeNoServices::class.java)
    }

    /**
     * Returns null while pelroliaService is unset; the authenticator then resends with a higher
     * retry count and no new token.
     */
    private fun refreshToken(): Call<BaseResponse<Void?>>? =
        pelroliaService?.refreshToken()

    /**
     * Rebuilds the service only when the field is null, reusing the existing client builder.
     */
    fun getApiClientInstance():SolmeNoServices?{
        if(pelroliaService == null) {
            pelroliaService = getRetrofitService()
        }
        return pelroliaService
    }

}
