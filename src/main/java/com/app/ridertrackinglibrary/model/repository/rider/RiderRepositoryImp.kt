/*
 * Implements the rider operations by forwarding each one to RiderApiService inside safeApiCall, so
 * every outcome reaches the caller as a ResultWrapper. Only the two rating methods build their URL
 * here, from a path template and environmentData via ApiUrlBuilder. The login calls take no
 * endpoint argument, and the direction methods pass on the endpoint they are given. The class
 * holds no state besides the injected service and environment data.
 */
package com.app.ridertrackinglibrary.model.repository.rider

import com.app.ridertrackinglibrary.apiservice.ApiEndpointsConstants
import com.app.ridertrackinglibrary.apiservice.ApiUrlBuilder
import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.entity.EnvironmentData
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
import com.app.ridertrackinglibrary.model.apiresultwrapper.safeApiCall

class RiderRepositoryImp(
    private val riderApiService: RiderApiService,
    private val environmentData: EnvironmentData
) : RiderRepository, ApiEndpointsConstants {

    /**
     * Credentials are forwarded exactly as passed; nothing here checks for empty values.
     */
    override suspend fun login(userName: String, password: String, appId: String): ResultWrapper<LoginResponse> {
        return safeApiCall { riderApiService.login(userName, password, appId) }
    }

    override suspend fun login(request: LoginRequest): ResultWrapper<LoginResponse> {
        return safeApiCall { riderApiService.login(request) }
    }

    /**
     * The caller supplies the complete endpoint, and this method adds nothing to it.
     */
    override suspend fun getDirectionGoogle(endPoint: String): ResultWrapper<GoogleDirectionResponse> {
        return safeApiCall { riderApiService.getDirectionsGoogle(endPoint) }
    }

    override suspend fun getDirectionHuawei(endPoint: String, request: DirectionRequestHuawei): ResultWrapper<HuaweiDirectionResponse> {
        return safeApiCall { riderApiService.getDirectionHuawei(endPoint, request) }
    }

    override suspend fun getRiderRating(request: RiderRatingRequest): ResultWrapper<RiderRatingResponse> {
        // Reading and giving a rating use different path prefixes. Each URL is built again from
        // environmentData on every call.
        val endPoint = ApiUrlBuilder.buildUrl(environmentData, "bs/{env}ds/api/v1/driver/metrics")
        return safeApiCall { riderApiService.getRiderRating(endPoint, request) }
    }

    override suspend fun giveRiderRating(request: GiveRiderRatingRequest): ResultWrapper<GiveRiderRatingResponse> {
        // Submitting a rating goes to the order path, not the driver path that getRiderRating
        // reads from.
        val endPoint = ApiUrlBuilder.buildUrl(environmentData, "bs/{env}os/api/v1/order/driverRating")
        return safeApiCall { riderApiService.giveRiderRating(endPoint, request) }
    }
}
