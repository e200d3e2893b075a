/*
 * Builds two Retrofit clients of the same ApiClient interface: one for the app's API, whose base
 * URL comes from the stored "base_url" preference or HeaderData.baseUrl, and one for the geocoding
 * service. Requests through the API client pass an OkHttp chain that adds auth, profile and device
 * headers, with an authenticator that refreshes the token through that same client. HeaderData and
 * the country preferences are shared state: base URLs are read once when the singleton is created,
 * while header values are read again on every request. So setHeaderMap must run before the first
 * getInstance call for its URLs to take effect.
 */
package com.torlevex.api.network

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.google.gson.GsonBuilder
import com.torlevex.api.listener.ApiClient
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.utils.DeviceUtil
import com.torlevex.preference.CountryPrefManager
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.HashMap
import java.util.concurrent.TimeUnit
import retrofit2.Call
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

class NetworkManager private constructor() {
    /**
     * Only stores the context; nothing in this class reads it.
     */
    object AppContext{
        var appContext: Context?=null
        fun setContext(context: Context) {
            appContext = context
        }
    }
    object Instance{
        private lateinit var instance: NetworkManager
        /**
         * Synchronized so that concurrent first calls create only one NetworkManager and run its
         * client setup once.
         */
        @Synchronized
        fun getInstance() : NetworkManager {
            if(!::instance.isInitialized) {
                instance = NetworkManager()
            }
            return instance
        }
    }

    object HeaderData{
        var brandChannel:String = ""
        var brandName:String = ""
        var appVerison:String = ""
        var deviceId:String = ""
        var appBundleId:String=""
        var baseUrl:String=""
        var defaultCountry:String=""
        var defaultLanguage:String=""
        var trueCountry:String=""
        /** Base URL of the geocoding service; the host app may point it elsewhere with "GEOCODER_BASE_URL". */
        var geoCoderBaseUrl:String="https://maps.googleapis.com/"
        /**
         * An empty map or a missing key leaves the current value as it is, so partial maps can be
         * applied one after another.
         */
        fun setHeaderMap(headerMap: HashMap<String, String>) {
            if(headerMap.isNotEmpty()) {
                if(headerMap.containsKey("trueCountry")) trueCountry = headerMap["trueCountry"].toString()
                if(headerMap.containsKey("brandChannel")) brandChannel = headerMap["brandChannel"].toString()
                if(headerMap.containsKey("brandName")) brandName = headerMap["brandName"].toString()
                if(headerMap.containsKey("appVerison")) appVerison = headerMap["appVerison"].toString()
                if(headerMap.containsKey("deviceId")) deviceId = headerMap["deviceId"].toString()
                if(headerMap.containsKey("appBundleId")) appBundleId = headerMap["appBundleId"].toString()
                if(headerMap.containsKey("BASE_URL")) baseUrl = headerMap["BASE_URL"].toString()
                if(headerMap.containsKey("DEFAULT_COUNTRY")) defaultCountry = headerMap["DEFAULT_COUNTRY"].toString()
                if(headerMap.containsKey("DEFAULT_LANGUAGE")) defaultLanguage = headerMap["DEFAULT_LANGUAGE"].toString()
                if(headerMap.containsKey("GEOCODER_BASE_URL")) geoCoderBaseUrl = headerMap["GEOCODER_BASE_URL"].toString()
            }
        }
    }
    /**
     * Both clients are built in init, so these are only null if a build failed there.
     */
    private var apiClient: ApiClient? = null
    private var geoCoderClient: ApiClient? = null

    /**
     * Builder for the API service: getRetrofitService calls build() on it, so each client it makes
     * has the authenticator, interceptors and timeouts.
     */
    private val httpClient: OkHttpClient.Builder = getHttpClient()
    /**
     * Holds whichever Retrofit builder was made last; each service method sets it and then builds
     * from it straight away.
     */
    private var retrofitBuilder: Retrofit.Builder? = null

    /**
     * Runs after the property initializers above it, so httpClient already exists when
     * getRetrofitService uses it; moving this block above that property would leave it
     * uninitialized.
     */
    init {
        apiClient = getRetrofitService()
        geoCoderClient = getGoogleWebRetrofitService()
    }

    private fun getHttpClient(): OkHttpClient.Builder {
        val httpClientBuilder = OkHttpClient.Builder()
        // The authenticator gets a lambda rather than a call, so the refresh uses apiClient as it
        // stands when the lambda runs, not during construction.
        httpClientBuilder.authenticator(AccessTokenAuthenticator { refreshAccessToken() })
        httpClientBuilder.addInterceptor(getHeadersInterceptor())
        httpClientBuilder.addInterceptor(getLoggingInterceptor())
        // Read and write timeouts are 30 s each; the connect timeout keeps OkHttp's default.
        httpClientBuilder.readTimeout(30000, TimeUnit.MILLISECONDS)
        httpClientBuilder.writeTimeout(30000, TimeUnit.MILLISECONDS)
        return httpClientBuilder
    }

    /**
     * Unlike the API client, this one has no header interceptor, no authenticator and no RxJava
     * call adapter, so its ApiClient methods must return plain Calls.
     */
    private fun getGoogleWebRetrofitService(): ApiClient {
        val googleWebBuilder = Retrofit.Builder().baseUrl(HeaderData.geoCoderBaseUrl)
        googleWebBuilder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        retrofitBuilder = googleWebBuilder
        val httpClient = OkHttpClient.Builder()
            .addInterceptor(getLoggingInterceptor())
            .readTimeout(30000, TimeUnit.MILLISECONDS)
            .writeTimeout(30000, TimeUnit.MILLISECONDS)
        val builder = retrofitBuilder!!
        builder.client(httpClient.build())
        val retrofit = builder.build()
        return retrofit.create(ApiClient::class.java)
    }

    private fun getRetrofitService(): ApiClient {
        val apiBaseUrl = getCountryPrefManager().preferences
            ?.getString("base_url", HeaderData.baseUrl)
        // The result is the stored "base_url" when it is non-empty, otherwise HeaderData.baseUrl.
        // For example, a stored "" makes TextUtils.isEmpty true and selects HeaderData.baseUrl,
        // and missing preferences fall back the same way.
        val baseUrl0 = if (!TextUtils.isEmpty(apiBaseUrl ?: HeaderData.baseUrl)) {
            getCountryPrefManager().preferences?.getString(
                "base_url",
                HeaderData.baseUrl
            ) ?: HeaderData.baseUrl
        } else {
            HeaderData.baseUrl
        }

        val builder = Retrofit.Builder().baseUrl(baseUrl0)
        builder.addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        retrofitBuilder = builder
        val httpClient = httpClient
        val builder2 = retrofitBuilder!!
        builder2.client(httpClient.build())
        val retrofit = builder2.build()
        return retrofit.create(ApiClient::class.java)
    }

    /**
     * Returns the client built at construction, so a base_url saved later does not reach it.
     */
    fun getApiClientInstance(): ApiClient? {
        if (apiClient == null) apiClient = getRetrofitService()
        return apiClient
    }

    fun getGeoCoderClientInstance(): ApiClient? {
        if (geoCoderClient == null) geoCoderClient = getGoogleWebRetrofitService()
        return geoCoderClient
    }

    private fun getLanguage(): String {
        // An empty or null stored language falls back to HeaderData.defaultLanguage.
        return if (getCountryPrefManager().appLanguage?.isNotEmpty() == true)
            getCountryPrefManager().appLanguage!!
        else
            HeaderData.defaultLanguage

    }

    private fun getCurrentCountry(): String {
        // Falls back to HeaderData.defaultCountry only when the upper-cased stored country is
        // empty.
        return if (!TextUtils.isEmpty(getCountryPrefManager().country.toString().uppercase())) {
            getCountryPrefManager().country.toString().uppercase()
        } else {
            HeaderData.defaultCountry
        }
    }

    private fun getHeadersInterceptor(): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val path = originalRequest.url.toUrl().path
            val reqBuilder = getRequestBuilderWithRetryCount(originalRequest)

            // Refresh calls carry the refresh token as the bearer, while other calls get the
            // access token only when one is stored, so unauthenticated calls go out without
            // Authorization.
            if (path.contains("refresh-token")) {
                reqBuilder.header(
                    "Authorization", "Bearer " + getCountryPrefManager().preferences?.getString(
                        "refresh_token",
                        ""
                    )
                )
            } else if (getCountryPrefManager().preferences?.getString(
                    "access_token",
                    ""
                )?.isNotEmpty() == true
            ) {
                reqBuilder.header(
                    "Authorization", "Bearer " + getCountryPrefManager().preferences?.getString(
                        "access_token",
                        ""
                    )
                )
            }
            val path1 = originalRequest.url.toUrl().path

            // Profile paths also send the stored temp token, but only when it is non-empty.
            if (path1.contains("profile")) {
                if (getCountryPrefManager().preferences?.getString(
                        "temp_token",
                        ""
                    )?.isNotEmpty() == true
                ) {
                    reqBuilder.header("tempToken", getCountryPrefManager().preferences?.getString("temp_token", "")!!)
                }
            }
            // header() replaces any value the caller set, so these fixed headers always win over
            // per-call ones.
            reqBuilder.header("Content-Type", "application/x-www-form-urlencoded")
            reqBuilder.header("language", getLanguage())
            reqBuilder.header("appversion", HeaderData.appVerison)
            reqBuilder.header("devicemodel", DeviceUtil.deviceName)
            reqBuilder.header("devicetype", "ANDROID")
            reqBuilder.header("osversion", Build.VERSION.SDK_INT.toString())
            reqBuilder.header("country", getCurrentCountry().uppercase())
            reqBuilder.header("deviceid", HeaderData.deviceId)
            reqBuilder.header("brand", HeaderData.brandName)
            reqBuilder.header("timezone", DeviceUtil.deviceTimeZone)
            reqBuilder.header("channel", HeaderData.brandChannel)
            reqBuilder.header("appbundle", HeaderData.appBundleId)
            // trueCountry is sent upper-cased; an empty value is sent as an empty header.
            reqBuilder.header("truecountry",HeaderData.trueCountry.uppercase())
            chain.proceed(reqBuilder.build())
        }
    }

    private fun getLoggingInterceptor(): HttpLoggingInterceptor {
        // Level NONE logs nothing, even though the interceptor is installed on both clients.
        return HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.NONE)
    }

    // Copies the request and sets the "retrycount" header one higher than before (1 on the first attempt)
    private fun getRequestBuilderWithRetryCount(originalRequest: Request): Request.Builder {
        val retryCount = originalRequest.header("retrycount")

        // A request carrying "retrycount: 2" leaves with 3. A non-numeric value makes toInt throw
        // NumberFormatException inside the interceptor.
        val approvedRetryCount = if (retryCount.isNullOrEmpty()) 1 else retryCount.toInt() + 1

        // Copies the request with its method and body unchanged, so POST form data survives the
        // rebuild.
        val requestBuilder = originalRequest.newBuilder().method(
            originalRequest.method, originalRequest.body
        )
        requestBuilder.header("retrycount", approvedRetryCount.toString())
        return requestBuilder
    }

    private fun getCountryPrefManager(): CountryPrefManager {
        return CountryPrefManager.getInstance()
    }

    private fun refreshAccessToken(): Call<BaseResponse<Void>>? {
        // Returns null if apiClient has not been assigned yet, for example during construction.
        return apiClient?.refreshToken()
    }
}
