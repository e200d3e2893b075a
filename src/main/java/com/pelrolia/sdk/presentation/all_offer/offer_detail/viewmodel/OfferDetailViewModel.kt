/*
 * Exposes offer detail loading to the offer detail screen. The view model passes brand, country,
 * type, page name and page number to ConfigUseCase and returns the use case's LiveData of one-shot
 * SuperDeal events. Failures go to the failure LiveData inherited from the base class.
 */
package com.pelrolia.sdk.presentation.all_offer.offer_detail.viewmodel

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.domain.model.reward_banner.SuperDeal
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel
import androidx.lifecycle.MutableLiveData

class OfferDetailViewModel(private val configUseCase: ConfigUseCase) :
    LoyaltyBaseViewModel() {

    /**
     * The use case posts failures to the shared pelroliaFailureResponseLiveData, so observers of
     * failureLiveData see errors from this call.
     */
    fun getOfferDetailsData(
        brandName: String,
        countryName: String,
        type: String,
        page: String,
        pageNumber: Int,
    ): MutableLiveData<Event<SuperDeal>> {
        return configUseCase.getOfferDetailsData(
            brandName,
            countryName,
            type,
            page,
            pageNumber,
            pelroliaFailureResponseLiveData,
        )
    }
}
