package com.pelrolia.sdk.presentation.config

import androidx.lifecycle.LiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.config.LoyaltyConfigResponse
import com.pelrolia.sdk.domain.model.reward_banner.LoyaltyFaqList
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerLocalizedData
import com.pelrolia.sdk.domain.model.reward_banner.RewardBannerResponse
import com.pelrolia.sdk.domain.model.reward_banner.VoucherPopUp
import com.pelrolia.sdk.domain.use_case.config.ConfigUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * The loyalty programme's settings for a brand and country: the config (saved by the use case when
 * it arrives) and the banners of a page, plus what the saved copies hold. Failures go to the
 * shared failure stream.
 */
class PelroliaConfigViewModel(private val configUseCase: ConfigUseCase) : LoyaltyBaseViewModel() {

    fun callConfigApi(brandName: String, countryName: String?): LiveData<LoyaltyConfigResponse> =
        configUseCase.callConfigApi(brandName, countryName.orEmpty(), pelroliaFailureResponseLiveData)

    fun callConfigBannerApi(brandName: String, countryName: String?, type: String, page: String): LiveData<Event<RewardBannerResponse>> =
        configUseCase.callConfigBannerApi(brandName, countryName.orEmpty(), type, page, pelroliaFailureResponseLiveData)

    private fun savedBanner(response: RewardBannerResponse?): RewardBannerLocalizedData? =
        response?.getLocalizedData(getLanguage())

    /** The how-it-works steps of the last loyalty home banner, in the current language. */
    fun getHowItWorkData(): LoyaltyFaqList? =
        savedBanner(LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getHowItWorkData())?.faq

    /** The texts of the empty-cart voucher sheet, in the current language. */
    fun getVoucherPopUpData(): VoucherPopUp? =
        savedBanner(LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getVoucherPopUpData())?.voucherPopUp

    @get:JvmName("voucherPopUpDataValue")
    val voucherPopUpData: VoucherPopUp?
        get() = getVoucherPopUpData()

    /**
     * The coupon types of the saved config as type name to label in the given language ("En", any
     * case, for English; Arabic otherwise, falling back to English when it has no label).
     */
    fun getCouponTyeTagList(language: String): HashMap<String, String> {
        val tags = HashMap<String, String>()
        val types = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getConfigData()?.couponsTypeList ?: return tags
        val english = language.equals("En", true)
        for (type in types) {
            val label = if (english || type.valueAr == null) type.value else type.valueAr
            if (type.name != null && label != null) tags[type.name] = label
        }
        return tags
    }

    fun fireCallSupport() {
        FirebaseLoyaltyEvents.logLoyaltyEvent("LoyaltyHome", "ClickedCallSupport", null)
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ClickedCallSupport", "loyalty_home")
    }

    fun fireLoyaltyTermsClicked() {
        FirebaseLoyaltyEvents.logLoyaltyEvent("LoyaltyHome", "ClickedTermsAndConditions", null)
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ClickedTermsAndConditions", "loyalty_home")
    }
}
