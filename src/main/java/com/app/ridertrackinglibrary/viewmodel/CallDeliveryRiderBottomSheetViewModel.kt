/*
 * Drives a rider-calling bottom sheet. init stores the rider's phone number, then on the IO
 * dispatcher picks the description and call-button texts for the configured language from the SDK
 * popup config and emits a RenderUI event with the rider's name. callRider later emits a CallRider
 * event carrying the stored number, so init must run first or the number is empty. Both outcomes
 * are subclasses of UiRiderCallingViewModelState.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import kotlinx.coroutines.launch

class CallDeliveryRiderBottomSheetViewModel(
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val sdkConfig: SDKConfig
) : BaseViewModel(dispatcherProviderImpl) {
    /**
     * Set only by init and read by callRider.
     */
    private var riderPhoneNo: String = ""

    fun callRider() {
        emitData(UiRiderCallingViewModelState.CallRider(riderPhoneNo))
    }

    fun init(
        riderName: String,
        riderPhoneNo: String
    ) {
        this.riderPhoneNo = riderPhoneNo

        // Text lookup runs off the main thread, but the phone number above is stored
        // synchronously, so callRider works even before this finishes.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            var descriptionText = ""
            var callCTAText = ""
            val adpRiderTrackingConfigModel =
                sdkConfig.adpRiderTrackingConfigModel
            // If the config, its popupMessage, riderCalling or the map entry for the chosen locale
            // is absent, both texts stay empty but RenderUI is still emitted.
            adpRiderTrackingConfigModel?.let {
                val popUpData =
                    adpRiderTrackingConfigModel.popupMessage
                popUpData?.let { popUpDL ->
                    popUpDL.riderCalling?.let { riderCallData ->
                        if (sdkConfig.localization.language.lowercase() ==
                            localeAr.lowercase()
                        ) {
                            // The language match ignores case on both sides, and any language
                            // other than localeAr or localeFr falls back to the localeEng keys.
                            descriptionText = riderCallData.displayText?.get(localeAr)
                                ?: ""

                            callCTAText = riderCallData.ctaText?.get(localeAr)
                                ?: ""
                        } else if (sdkConfig.localization.language.lowercase() ==
                            localeFr.lowercase()
                        ) {
                            descriptionText = riderCallData.displayText?.get(localeFr)
                                ?: ""

                            callCTAText = riderCallData.ctaText?.get(localeFr)
                                ?: ""
                        } else {
                            descriptionText = riderCallData.displayText?.get(localeEng)
                                ?: ""

                            callCTAText = riderCallData.ctaText?.get(localeEng)
                                ?: ""
                        }
                    }
                }
            }

            emitData(
                UiRiderCallingViewModelState.RenderUI(
                    descriptionText = descriptionText,
                    callCTAText = callCTAText,
                    riderName = riderName
                )
            )
        }
    }

    sealed class UiRiderCallingViewModelState : UIEvent() {

        data class RenderUI(
            val descriptionText: String,
            val callCTAText: String,
            val riderName: String
        ) : UiRiderCallingViewModelState()

        data class CallRider(
            val riderPhoneNo: String
        ) : UiRiderCallingViewModelState()
    }
}
