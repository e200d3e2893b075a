/*
 * Declares the rider-side operations: logging in, fetching route directions from two providers,
 * and reading or giving a rider rating. All of them are suspend functions that return
 * ResultWrapper.
 */
package com.app.ridertrackinglibrary.model.repository.rider

import com.app.ridertrackinglibrary.entity.request.DirectionRequestHuawei
import com.app.ridertrackinglibrary.entity.request.GiveRiderRatingRequest
import com.app.ridertrackinglibrary.entity.request.LoginRequest
import com.app.ridertrackinglibrary.entity.request.RiderRatingRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.LoginResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.directionresponsegoogle.GoogleDirectionResponse
import com.app.ridertrackinglibrary.entity.response.directionresponsehuawei.HuaweiDirectionResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper

interface RiderRepository {
    /**
     * There are two login overloads: this one takes the credentials and app id as separate
     * strings, and the next takes a prepared LoginRequest.
     */
    suspend fun login(userName: String, password: String, appId: String): ResultWrapper<LoginResponse>
    suspend fun login(request: LoginRequest): ResultWrapper<LoginResponse>
    /**
     * Both direction calls take the full endpoint from the caller instead of building it. Only the
     * Huawei variant also passes a request object.
     */
    suspend fun getDirectionGoogle(endPoint: String): ResultWrapper<GoogleDirectionResponse>
    suspend fun getDirectionHuawei(endPoint: String, request: DirectionRequestHuawei): ResultWrapper<HuaweiDirectionResponse>
    suspend fun getRiderRating(request: RiderRatingRequest): ResultWrapper<RiderRatingResponse>
    suspend fun giveRiderRating(request: GiveRiderRatingRequest): ResultWrapper<GiveRiderRatingResponse>
}
