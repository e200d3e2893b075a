/*
 * Declares the rider tracking HTTP calls for Retrofit. Each suspend method returns the parsed
 * response body, and as Retrofit suspend calls do, it throws on a non-2xx status or a network
 * failure. A bare @GET or @POST takes its address through @Url, which overrides the base URL when
 * absolute. login instead uses the relative LOGIN path, which is resolved against the Retrofit
 * base URL.
 */
package com.app.ridertrackinglibrary.apiservice

import com.app.ridertrackinglibrary.entity.request.ChatDetailsRequest
import com.app.ridertrackinglibrary.entity.request.DirectionRequestHuawei
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.LoginRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.LoginResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.entity.response.directionresponsegoogle.GoogleDirectionResponse
import com.app.ridertrackinglibrary.entity.response.directionresponsehuawei.HuaweiDirectionResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Rider tracking API. The rating and chat calls take the full URL that ApiUrlBuilder builds for
 * the environment; the directions calls take the provider URL the view model builds with its key.
 * Every rider API call sends a body, so they are all POSTs.
 */
interface RiderApiService {

    /**
     * Sends username, password and appId as fields of an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST(ApiEndpointsConstants.LOGIN)
    suspend fun login(
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("appId") appId: String
    ): LoginResponse

    /**
     * Same path with a LoginRequest serialised by the converter; the two overloads differ by
     * parameter types.
     */
    @POST(ApiEndpointsConstants.LOGIN)
    suspend fun login(@Body request: LoginRequest): LoginResponse

    /**
     * endPoint must carry the whole URL with its query, since this GET has no body.
     */
    @GET
    suspend fun getDirectionsGoogle(@Url endPoint: String): GoogleDirectionResponse

    @POST
    suspend fun getDirectionHuawei(@Url endPoint: String, @Body request: DirectionRequestHuawei): HuaweiDirectionResponse

    @POST
    suspend fun getRiderRating(@Url endPoint: String, @Body request: RiderRatingRequest): RiderRatingResponse

    @POST
    suspend fun giveRiderRating(@Url endPoint: String, @Body request: GiveRiderRatingRequest): GiveRiderRatingResponse

    @POST
    suspend fun getChatDetails(@Url endPoint: String, @Body request: ChatDetailsRequest): InitiateChatResponse

    @POST
    suspend fun initiateChat(@Url endPoint: String, @Body request: InitiateChatRequest): InitiateChatResponse

    @POST
    suspend fun sendChatMessage(@Url endPoint: String, @Body request: SendMessageRequest): SendMessageResponse
}
