/*
 * Declares the chat operations: fetching a chat's details, starting a chat and sending a message.
 * Each is a suspend function that returns its response inside a ResultWrapper.
 */
package com.app.ridertrackinglibrary.model.repository.chat

import com.app.ridertrackinglibrary.entity.request.ChatDetailsRequest
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.InitiateChatResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper

interface ChatRepository {
    /**
     * Returns the same response type as initiateChat, so callers handle both results the same way.
     */
    suspend fun getChatDetails(request: ChatDetailsRequest): ResultWrapper<InitiateChatResponse>
    suspend fun initiateChat(request: InitiateChatRequest): ResultWrapper<InitiateChatResponse>
    suspend fun sendChatMessage(request: SendMessageRequest): ResultWrapper<SendMessageResponse>
}
