package com.sydevan.me.data.api

import com.sydevan.me.data.model.DiscountItemResponse
import com.solmeno.common.base_response.BaseResponse
import com.torlevex.api.model.geocoder.GeoCoderAddress
import com.torlevex.api.model.riderTracking.model.RiderTrackingLoginModel
import com.torlevex.api.model.riderTracking.model.RiderTrackingOrderStatusModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The app's own calls on the main API's base URL (preference base_url), next to the API library's
 * ApiClient.
 */
interface ApiService {
    /** The address at "lat,lng", in the given language. */
    @GET("maps/api/geocode/json")
    fun reverseGeocode(@Query("latlng") latLng: String, @Query("language") language: String): Call<GeoCoderAddress>

    /** Products of a discount category, priced with their discount. */
    @GET("menu-service/v20/menu/discounted-products")
    fun getDiscountedProducts(@Query("categoryId") categoryId: String): Call<BaseResponse<DiscountItemResponse>>

    /** Signs in to the web order tracking page of a partner (e.g. "pidp") with the order's tracking id and PIN. */
    @POST("rider-tracking/{partner}/login")
    fun callWebViewUrlApi(
        @Path("partner") partner: String,
        @Body params: Map<String, @JvmSuppressWildcards Any?>
    ): Call<RiderTrackingLoginModel>

    /** Signs the app in to the rider tracking service; the answer holds its access token. */
    @POST("rider-tracking/login")
    fun riderTrackingLogin(): Call<RiderTrackingLoginModel>

    /** The rider side status of an order (driver, tracking id), with the rider tracking token. */
    @GET("rider-tracking/order-status")
    fun getRiderOrderStatus(
        @Header("Authorization") authorization: String?,
        @Query("orderId") orderId: String
    ): Call<RiderTrackingOrderStatusModel>
}
