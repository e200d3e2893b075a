/*
 * Shared base for the loyalty view models. It owns one failure LiveData that subclasses hand to
 * their use cases. It reads the user's brand, country, language, points, cart count and related
 * flags from the LoyaltyPrefManager singleton on each call, and the view model keeps no copy of
 * these values. It also logs voucher clicks to both Firebase and Treasure Data.
 */
package com.pelrolia.sdk.presentation.common

import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.base_response.PelroliaFailureResponse
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.preference.LoyaltyPrefManager
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

open class LoyaltyBaseViewModel : ViewModel() {
    /**
     * The JvmName on this getter stops it clashing on the JVM with the explicit
     * getPelroliaFailureResponseLiveData function below, which would otherwise have the same
     * signature.
     */
    @get:JvmName("pelroliaFailureResponseLiveDataValue")
    val pelroliaFailureResponseLiveData = MutableLiveData<Event<PelroliaFailureResponse>>()

    fun getPelroliaFailureResponseLiveData(): MutableLiveData<Event<PelroliaFailureResponse>> = pelroliaFailureResponseLiveData

    // Property forms of the accessors below, for callers that read them as properties.
    @get:JvmName("brandNameValue")
    val brandName: String get() = getBrandName()
    @get:JvmName("cartItemCountValue")
    val cartItemCount: Int get() = getCartItemCount()
    /**
     * An absent country name becomes an empty string here, while getCountry itself can still
     * return null.
     */
    @get:JvmName("countryValue")
    val country: String get() = getCountry().orEmpty()
    @get:JvmName("languageValue")
    val language: String get() = getLanguage()
    @get:JvmName("pelroliaRewardsPointsValue")
    val pelroliaRewardsPoints: Int get() = getPelroliaRewardsPoints()
    @get:JvmName("potentialEarningPopUpDescValue")
    val potentialEarningPopUpDesc: String get() = getPotentialEarningPopUpDesc()

    /**
     * Same instance as pelroliaFailureResponseLiveData, exposed under a second name.
     */
    val failureLiveData: MutableLiveData<Event<PelroliaFailureResponse>>
        get() = pelroliaFailureResponseLiveData

    /**
     * Both analytics events fire only when voucherId and brandName are both non-null; if either is
     * null, nothing is logged.
     */
    fun fireVoucherClickedEvent(voucherId: String?, brandName: String?) {
        voucherId?.let {
            if (brandName != null) {
                FirebaseLoyaltyEvents.loyaltyVouchersClicked(
                    brandName, voucherId
                )
                LoyaltyTreasureDataEvents.trackLoyaltyApplyCouponEvent(
                    "ClickedApplyInApplyCouponScreen", brandName,
                    voucherId
                )
            }
        }
    }

    fun getBrandName(): String {
        // A missing brand name yields an empty string, so callers never get null.
        return LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getBrandName() ?: ""
    }

    fun getCartItemCount(): Int {
        return LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getCartItemCount() ?: 0
    }

    fun setCartItemCount(cartItemCount: Int) {
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().setCartItemCount(cartItemCount)
    }


    fun getCountry(): String? {
        return LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getCountryName()
    }

   fun getLanguage() = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getLanguage()

    fun getPelroliaRewardsPoints() =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getRewardsPoints()

    fun getPointExpireText() =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getPointExpireText()

    fun getPotentialEarningPopUpDesc() =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getPotentialEarningPopUpDesc()

    fun getUserName() = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getLoyaltyUserName() ?: ""
    /**
     * Falls back to a threshold of 500 when no value is stored.
     */
    fun redemptionThreshold() = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().getRedemptionThreshold()?:500
    fun isLoyaltyUser() = LoyaltyPrefManager.Instance.getLoyaltyPrefManager().isPelroliaUser()
    fun isShowLocationDisablePopUp() =
        LoyaltyPrefManager.Instance.getLoyaltyPrefManager().isShowLocationDisablePopUp()
}
