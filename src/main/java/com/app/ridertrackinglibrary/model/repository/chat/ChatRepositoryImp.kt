/*
 * Performs the chat operations over HTTP. Each method turns a fixed path template into a full URL
 * and hands it, with the request, to RiderApiService. The service call always runs inside
 * safeApiCall, so callers get a ResultWrapper rather than the raw response. The only state the
 * class holds is the two injected collaborators, and no call depends on another being made first.
 */
package com.app.ridertrackinglibrary.model.repository.chat

import com.app.ridertrackinglibrary.apiservice.ApiEndpointsConstants
import com.app.ridertrackinglibrary.apiservice.ApiUrlBuilder
import com.app.ridertrackinglibrary.apiservice.RiderApiService
import com.app.ridertrackinglibrary.entity.EnvironmentData
import com.app.ridertrackinglibrary.entity.request.ChatDetailsRequest
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper
import com.app.ridertrackinglibrary.model.apiresultwrapper.safeApiCall

class ChatRepositoryImp(
    private val riderApiService: RiderApiService,
    private val environmentData: EnvironmentData
) : ChatRepository, ApiEndpointsConstants {

    override suspend fun getChatDetails(request: ChatDetailsRequest): ResultWrapper<InitiateChatResponse> {
        // The URL is rebuilt on every call: the path template, including its {env} token, is
        // passed as written to ApiUrlBuilder together with environmentData.
        val endPoint = ApiUrlBuilder.buildUrl(environmentData, "bs/{env}cs/api/v1/chat/chatDetails")
        return safeApiCall { riderApiService.getChatDetails(endPoint, request) }
    }

    override suspend fun initiateChat(request: InitiateChatRequest): ResultWrapper<InitiateChatResponse> {
        val endPoint = ApiUrlBuilder.buildUrl(environmentData, "bs/{env}cs/api/v1/chat/initiateChat")
        return safeApiCall { riderApiService.initiateChat(endPoint, request) }
    }

    override suspend fun sendChatMessage(request: SendMessageRequest): ResultWrapper<SendMessageResponse> {
        val endPoint = ApiUrlBuilder.buildUrl(environmentData, "bs/{env}cs/api/v1/chat/chatMessages")
        // The request object is forwarded unchanged; this method adds nothing beyond the endpoint.
        return safeApiCall { riderApiService.sendChatMessage(endPoint, request) }
    }
}
