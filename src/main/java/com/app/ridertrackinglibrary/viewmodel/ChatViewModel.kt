/*
 * Exposes three chat operations, each of which runs a repository call on the IO dispatcher and
 * reports its progress and outcome as UIEvent values through emitData. Every call emits
 * ShowLoading first, then one result event chosen from the ResultWrapper case, then HideLoading,
 * so a UI observing these events can pair its loading indicator. Each call is launched as its own
 * coroutine, so overlapping calls may interleave their events. Success events carry null rather
 * than the repository's result.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.ChatDetailsRequest
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.GiveRiderRatingResponse
import com.app.ridertrackinglibrary.entity.response.RiderRatingResponse
import com.app.ridertrackinglibrary.model.APIErrorResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper
import com.app.ridertrackinglibrary.model.repository.chat.ChatRepository
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import kotlinx.coroutines.launch

class ChatViewModel(private val chatRepository: ChatRepository,
                    private val dispatcherProviderImpl: DispatcherProviderImpl
) : BaseViewModel(dispatcherProviderImpl) {
    /**
     * Success events for this view model; as UIEvent subclasses, they travel on the same stream as
     * the loading and error events.
     */
    sealed class UiOrderDeliveredSuccessViewModelState : UIEvent() {
        data class SuccessResponseRating(val data: RiderRatingResponse?) :
            UiOrderDeliveredSuccessViewModelState()
        data class SuccessResponse(val data: GiveRiderRatingResponse?) :
            UiOrderDeliveredSuccessViewModelState()
    }

    fun getChatDetails(request: ChatDetailsRequest) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(UIEvent.ShowLoading)
            // Error wraps the repository's message in APIErrorResponse, and NetworkError becomes
            // NoInternet; only Success gets a view-model-specific event.
            when (val result = chatRepository.getChatDetails(request)) {
                is ResultWrapper.Success -> {
                    emitData(
                        UiOrderDeliveredSuccessViewModelState.SuccessResponseRating(
                            null
                        )
                    )
                }
                is ResultWrapper.Error -> emitData(UIEvent.ApiError(APIErrorResponse(result.message)))
                is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)
            }
            // Runs after whichever branch matched, so HideLoading follows the result event unless
            // the repository call throws.
            emitData(UIEvent.HideLoading)
        }
    }

    fun initiateChat(request : InitiateChatRequest) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(UIEvent.ShowLoading)
            when (val result = chatRepository.initiateChat(request)) {
                is ResultWrapper.Success -> {
                    // Unlike the other two operations, a successful start emits SuccessResponse,
                    // not SuccessResponseRating.
                    emitData(UiOrderDeliveredSuccessViewModelState.SuccessResponse(null))
                }
                is ResultWrapper.Error -> emitData(UIEvent.ApiError(APIErrorResponse(result.message)))
                is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)
            }
            emitData(UIEvent.HideLoading)
        }
    }

    fun sendChatMessage(request : SendMessageRequest) {
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(UIEvent.ShowLoading)
            // On success, this emits the same event type as getChatDetails, so an observer cannot
            // tell the two apart by event type alone.
            when (val result = chatRepository.sendChatMessage(request)) {
                is ResultWrapper.Success -> {
                    emitData(
                        UiOrderDeliveredSuccessViewModelState.SuccessResponseRating(
                            null
                        )
                    )
                }
                is ResultWrapper.Error -> emitData(UIEvent.ApiError(APIErrorResponse(result.message)))
                is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)
            }
            emitData(UIEvent.HideLoading)
        }
    }
}
