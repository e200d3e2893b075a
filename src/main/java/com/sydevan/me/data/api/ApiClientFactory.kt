package com.sydevan.me.data.api

import com.google.gson.GsonBuilder
import com.sydevan.me.data.preference.PrefManager
import com.torlevex.api.listener.ApiClient
import com.torlevex.api.network.NetworkManager
import lib.common.shared.support.core.internal.HeaderInterceptor
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Holds the app's Retrofit services: its own calls on the main API (apiService), the API library's
 * client (api), and the storage hosts of images, home files and assets, which the config can move
 * (see HomeDataRepository.updateApiBaseUrls).
 */
class ApiClientFactory private constructor() {
    @JvmField
    val imageClientBuilder: OkHttpClient.Builder = storageClientBuilder()

    @JvmField
    val homeImageClientBuilder: OkHttpClient.Builder = storageClientBuilder()

    @JvmField
    val homeStorageClientBuilder: OkHttpClient.Builder = storageClientBuilder()

    @JvmField
    var imageApiClient: ImageApiClient? = null

    @JvmField
    var homeImageApiClient: HomeImageApiClient? = null

    @JvmField
    var homeStorageApiClient: HomeStorageApiClient? = null

    @JvmField
    var blobApiClient: BlobApiClient? = null

    /** The main API's base address: the stored base_url, else the one the host app set. */
    private fun baseUrl(): String {
        val stored = PrefManager.getInstance().sharedPreferences.getString("base_url", "")
        return if (!stored.isNullOrEmpty()) stored else NetworkManager.HeaderData.baseUrl
    }

    /** Built on first use, with the app's headers on every call. */
    val apiService: ApiService by lazy {
        val client = OkHttpClient.Builder()
            .addInterceptor(HeaderInterceptor(this))
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build()
        Retrofit.Builder()
            .baseUrl(baseUrl())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(client)
            .build()
            .create(ApiService::class.java)
    }

    /** The API library's client, with its own headers and token refresh. */
    val api: ApiClient
        get() = NetworkManager.Instance.getInstance().getApiClientInstance()!!

    /** Points the asset client at blobUrl. */
    fun initBlobClient(blobUrl: String) {
        blobApiClient = Retrofit.Builder()
            .baseUrl(blobUrl)
            .client(storageClientBuilder().build())
            .build()
            .create(BlobApiClient::class.java)
    }

    /** Downloads a Lottie file from the asset host; initBlobClient must have run. */
    fun getLottieJson(url: String): Call<ResponseBody> = blobApiClient!!.getLottieJson(url)

    companion object {
        private const val TIMEOUT_MS = 30000L

        private var instance: ApiClientFactory? = null

        private fun storageClientBuilder(): OkHttpClient.Builder = OkHttpClient.Builder()
            .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .writeTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)

        @JvmStatic
        @Synchronized
        fun getInstance(): ApiClientFactory {
            if (instance == null) instance = ApiClientFactory()
            return instance!!
        }
    }
}
