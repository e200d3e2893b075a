package com.sydevan.me.data.api

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Retrofit service on the asset storage host (preference blob_storage_api).
 */
interface BlobApiClient {
    /** The raw text of a Lottie animation, by its full address. */
    @GET
    fun getLottieJson(@Url url: String): Call<ResponseBody>
}
