/*
 * Builds the delivery-instruction bottom sheet's content from the SDK configuration in the active
 * language, and sends the chosen instructions to the rider through a chat. init must run first: it
 * copies the tracking identifiers from the Firestore order data into fields, then, on an IO
 * coroutine, turns the configured options into list items and emits a RenderUI event.
 * initiateAndSendMessage later reads those fields to open a chat through the repository. Only when
 * that succeeds does it pass the returned chat identifier to sendMessage, which emits
 * InstructionSendSuccess. Loading, API-error and no-internet states travel as UIEvents through the
 * base class's emitData.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.entity.request.InitiateChatRequest
import com.app.ridertrackinglibrary.entity.request.SendMessageRequest
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.entity.response.SendMessageResponse
import com.app.ridertrackinglibrary.firesbaseclient.FirestoreManager
import com.app.ridertrackinglibrary.model.APIErrorResponse
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.model.apiresultwrapper.ResultWrapper
import com.app.ridertrackinglibrary.model.repository.chat.ChatRepository
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.app.ridertrackinglibrary.views.adapters.ListItem
import com.torlevex.api.model.checkoutapi.OrderInfo
import kotlinx.coroutines.launch

class RiderDeliveryInstructionBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val sdkConfig: SDKConfig,
    private val chatRepository: ChatRepository,
    private val firestoreManager: FirestoreManager,
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * These identifiers stay null until init runs. If firestoreData is null they stay null and are
     * sent as nulls in the chat requests.
     */
    private var trackId: String? = null
    private var countryId: String? = null
    private var customerName: String? = null
    private var orderIdFromFirestore: String? = null
    private var almpOrderId: String? = null
    private var riderId: String? = null
    private var riderName: String? = null
    private var almpStoreId: String? = null
    private var orderInfo: OrderInfo? = null

    fun init(orderInfo: OrderInfo?, firestoreData: OrderTrackingDataResponse?) {
        riderId = firestoreData?.riderId
        riderName = firestoreData?.riderName
        this.orderInfo = orderInfo
        trackId = firestoreData?.trackId
        countryId = firestoreData?.countryId
        almpOrderId = firestoreData?.almpOrderId
        customerName = firestoreData?.customerName
        orderIdFromFirestore = firestoreData?.orderId
        almpStoreId = firestoreData?.almpStoreId


        // The list is built on the IO dispatcher. If the configuration has no delivery
        // instructions, RenderUI still goes out, with an empty list and empty header and CTA
        // texts.
        viewModelScope.launch(dispatcherProviderImpl.io()) {

            var headerText: String = ""
            var ctaText: String = ""
            val list: ArrayList<ListItem> = ArrayList()

            val deliveryInstructions =
                sdkConfig.adpRiderTrackingConfigModel?.deliveryInstructions

            if (deliveryInstructions != null) {
                // The language match ignores case. Arabic is checked first, then French, and any
                // other language falls to the English branch.
                if (sdkConfig.localization.language
                        .lowercase() == localeAr.lowercase()
                ) {
                    // Only the last option becomes a CustomInstructionItem. With three options,
                    // indices 0 and 1 are normal and index 2 is custom. A single option has
                    // lastIndex 0, so it is custom. An empty options list adds nothing.
                    deliveryInstructions.options?.let { options ->
                        options.forEachIndexed { index, option ->
                            if (index == options.lastIndex) {
                                // A missing translation or icon URL becomes an empty string rather
                                // than null.
                                list.add(
                                    ListItem.CustomInstructionItem(
                                        option.ar ?: "",
                                        option.iconUrl ?: ""
                                    )
                                )
                            } else {
                                list.add(
                                    ListItem.NormalInstructionItem(
                                        option.ar ?: "",
                                        option.iconUrl ?: ""
                                    )
                                )
                            }
                        }
                    }
                    // displayText and ctaText are looked up by locale key. A missing map or key
                    // yields an empty string.
                    headerText = deliveryInstructions.displayText?.get(localeAr) ?: ""
                    ctaText = deliveryInstructions.ctaText?.get(localeAr) ?: ""

                } else if (sdkConfig.localization.language
                        .lowercase() == localeFr.lowercase()
                ) {
                    // The French branch mirrors the Arabic one but reads the fr text of each
                    // option.
                    deliveryInstructions.options?.let { options ->
                        options.forEachIndexed { index, option ->
                            if (index == options.lastIndex) {
                                list.add(
                                    ListItem.CustomInstructionItem(
                                        option.fr ?: "",
                                        option.iconUrl ?: ""
                                    )
                                )
                            } else {
                                list.add(
                                    ListItem.NormalInstructionItem(
                                        option.fr ?: "",
                                        option.iconUrl ?: ""
                                    )
                                )
                            }
                        }
                    }
                    headerText = deliveryInstructions.displayText?.get(localeFr) ?: ""
                    ctaText = deliveryInstructions.ctaText?.get(localeFr) ?: ""

                } else {
                    // The fallback branch reads the en text and the English locale key for the
                    // header and CTA.
                    deliveryInstructions.options?.let { options ->
                        options.forEachIndexed { index, option ->
                            if (index == options.lastIndex) {
                                list.add(
                                    ListItem.CustomInstructionItem(
                                        option.en ?: "",
                                        option.iconUrl ?: ""
                                    )
                                )
                            } else {
                                list.add(
                                    ListItem.NormalInstructionItem(
                                        option.en ?: "",
                                        option.iconUrl ?: ""
                                    )
                                )
                            }
                        }
                    }
                    headerText = deliveryInstructions.displayText?.get(localeEng) ?: ""
                    ctaText = deliveryInstructions.ctaText?.get(localeEng) ?: ""
                }
            }

            // The list keeps the configuration's order, so the custom item is always last when
            // options exist.
            emitData(
                uiEvent = UiRiderDeliveryInstructionViewModelState.RenderUI(
                    dataList = list,
                    headerText = headerText,
                    ctaText = ctaText
                )
            )

        }
    }

    /**
     * The message strings are passed unchanged into the send request after a chat has been opened.
     */
    fun initiateAndSendMessage(messageList: List<String>) {
        // ShowLoading goes out before any network call. HideLoading goes out at the end whatever
        // the outcome.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            emitData(UIEvent.ShowLoading)
            // This runs before the chat requests are built and sent.
            getAlmpApiAccessToken(firestoreManager, sdkConfig)

            // The initiator is fixed to customer-to-driver. Every other value comes from the
            // fields set by init.
            val request = InitiateChatRequest(
                countryId = countryId,
                customerName = customerName,
                driverId = riderId,
                driverName = riderName,
                initiator = "CUSTOMER_TO_DRIVER",
                orderId = orderIdFromFirestore,
                storeId = almpStoreId,
                trackId = trackId
            )
            // Error and NetworkError end the flow with a single event, and no message is sent.
            // Only Success goes on to send.
            when (val response = chatRepository.initiateChat(request)) {

                is ResultWrapper.Success -> {
                    // chatIdentifier comes from the initiate response. If that response carries no
                    // data, null is passed on.
                    val sendRequest = SendMessageRequest(
                        chatIdentifier = response.data?.chatIdentifier,
                        countryId = countryId,
                        initiator = "CUSTOMER_TO_DRIVER",
                        messages = messageList,
                        orderId = orderIdFromFirestore,
                        storeId = almpStoreId
                    )

                    // This suspends in the same coroutine, so HideLoading is emitted only after
                    // the send result event.
                    sendMessage(sendRequest)
                }

                is ResultWrapper.Error -> emitData(
                    UIEvent.ApiError(
                        APIErrorResponse(
                            response.message
                        )
                    )
                )

                is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)

            }

            // This is reached after every branch, so the loading state is always cleared after the
            // success or failure event.
            emitData(UIEvent.HideLoading)
        }
    }

    /**
     * This maps the send result to a UI event the same way initiateChat's result is mapped. Its
     * only caller is initiateAndSendMessage, after a chat has been opened.
     */
    private suspend fun sendMessage(request: SendMessageRequest) {
        when (val response = chatRepository.sendChatMessage(request)) {

            is ResultWrapper.Success -> emitData(
                uiEvent = UiRiderDeliveryInstructionViewModelState.InstructionSendSuccess(
                    response.data
                )
            )

            is ResultWrapper.Error -> emitData(
                UIEvent.ApiError(
                    APIErrorResponse(
                        response.message
                    )
                )
            )

            is ResultWrapper.NetworkError -> emitData(UIEvent.NoInternet)

        }
    }

    /**
     * These states extend UIEvent, so they go through the same emitData channel as the loading and
     * error events.
     */
    sealed class UiRiderDeliveryInstructionViewModelState : UIEvent() {
        /**
         * The response may be null when the send succeeded without a body.
         */
        data class InstructionSendSuccess(
            val sendMessageResponse: SendMessageResponse?,
        ) : UiRiderDeliveryInstructionViewModelState()

        /**
         * headerText and ctaText are empty strings when the configuration lacks them for the
         * chosen locale.
         */
        data class RenderUI(
            val dataList: List<ListItem>, val headerText: String, val ctaText: String
        ) : UiRiderDeliveryInstructionViewModelState()

    }
}
