/*
 * Builds the state for an order-not-delivered bottom sheet. init stores the rider and store phone
 * numbers, then on the IO dispatcher picks localized description and call-button texts from the
 * SDK config and emits one render state. callRider and callStore later emit a CallStoreRider event
 * carrying the stored number, so init should run first or they emit empty strings. All output goes
 * through emitData from BaseViewModel.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.viewModelScope
import com.app.ridertrackinglibrary.base.BaseViewModel
import com.app.ridertrackinglibrary.model.UIEvent
import com.app.ridertrackinglibrary.utils.helper.DispatcherProviderImpl
import com.app.ridertrackinglibrary.utils.initializesdk.SDKConfig
import com.torlevex.api.model.checkoutapi.OrderInfo
import kotlinx.coroutines.launch
import java.util.Locale

class OrderNotDeliveredBottomSheetViewModel constructor(
    private val dispatcherProviderImpl: DispatcherProviderImpl,
    private val sdkConfig: SDKConfig
) : BaseViewModel(dispatcherProviderImpl) {

    /**
     * Stays empty until init runs, and callRider emits whatever is held here.
     */
    private var riderPhoneNo = ""
    private var storePhoneNo = ""

    fun callRider() {
        emitData(
            UiOrderNotDeliveredViewModelState.CallStoreRider(
                riderPhoneNo
            )
        )
    }

    fun callStore() {
        emitData(
            UiOrderNotDeliveredViewModelState.CallStoreRider(
                storePhoneNo
            )
        )
    }

    fun init(
        riderPhoneNo: String,
        info: OrderInfo?,
        isNonIntegratedPartner: Boolean,
    ) {
        this.riderPhoneNo = riderPhoneNo
        // Prefers phone1, then phone2, then an empty string when the store or both phones are
        // null. For example, a null phone1 with phone2 set gives phone2.
        storePhoneNo = info?.store?.phone1 ?: info?.store?.phone2 ?: ""
        // Text lookup and the render emission run in a coroutine on the IO dispatcher, so the
        // render state arrives after init returns.
        viewModelScope.launch(dispatcherProviderImpl.io()) {
            var descriptionText = ""
            var callStoreCTAText = ""
            var callRiderCTAText = ""


            sdkConfig.adpRiderTrackingConfigModel?.popupMessage?.notDelivered?.let {
                // Both sides are lowercased, so "AR" and "ar" take the same branch. Any other
                // language falls back to the localeEng texts, and a missing map or key leaves that
                // text empty.
                when (sdkConfig.localization.language.lowercase(Locale.ROOT)) {
                    localeAr.lowercase(Locale.ROOT) -> {
                        descriptionText = it.displayText?.get(localeAr) ?: ""
                        callStoreCTAText = it.ctaText?.get(localeAr) ?: ""
                    }

                    localeFr.lowercase(Locale.ROOT) -> {
                        descriptionText = it.displayText?.get(localeFr) ?: ""
                        callStoreCTAText = it.ctaText?.get(localeFr) ?: ""
                    }

                    else -> {
                        descriptionText = it.displayText?.get(localeEng) ?: ""
                        callStoreCTAText = it.ctaText?.get(localeEng) ?: ""
                    }
                }

            }
            // Only the CTA text is read from riderCalling. If that section is absent, the rider
            // button text stays empty.
            sdkConfig.adpRiderTrackingConfigModel?.popupMessage?.riderCalling?.let {
                when (sdkConfig.localization.language.lowercase(Locale.ROOT)) {
                    localeAr.lowercase(Locale.ROOT) -> {
                        callRiderCTAText = it.ctaText?.get(localeAr) ?: ""

                    }

                    localeFr.lowercase(Locale.ROOT) -> {
                        callRiderCTAText = it.ctaText?.get(localeFr) ?: ""

                    }

                    else -> {
                        callRiderCTAText = it.ctaText?.get(localeEng) ?: ""

                    }
                }

            }
            // The non-integrated state omits callRiderCTAText even though it was computed, and
            // always passes false as its flag.
            if (isNonIntegratedPartner) {
                emitData(
                    UiOrderNotDeliveredViewModelState.RenderUINonIntegratedPartner(
                        descriptionText,
                        callStoreCTAText,
                        false
                    )
                )
            } else {
                emitData(
                    UiOrderNotDeliveredViewModelState.RenderUI(
                        descriptionText,
                        callStoreCTAText,
                        callRiderCTAText
                    )
                )
            }
        }
    }

    /**
     * UI-STATE
     */
    sealed class UiOrderNotDeliveredViewModelState : UIEvent() {
        data class RenderUI(
            val descriptionText: String,
            val callStoreCTAText: String,
            val callRiderCTAText: String
        ) : UiOrderNotDeliveredViewModelState()

        data class RenderUINonIntegratedPartner(
            val descriptionText: String,
            val callStoreCTAText: String,
            val isIntegratedPartner: Boolean,
        ) : UiOrderNotDeliveredViewModelState()

        /**
         * Shared by callRider and callStore, so the event itself tells them apart only by the
         * number it carries.
         */
        data class CallStoreRider(
            val phoneNo: String
        ) : UiOrderNotDeliveredViewModelState()
    }
}
