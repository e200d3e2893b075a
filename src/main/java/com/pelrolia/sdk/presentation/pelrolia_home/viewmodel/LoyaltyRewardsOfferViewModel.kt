/*
 * A view model that wraps the reward-offer use case for the loyalty home. Each data method hands
 * its arguments to the use case and returns the LiveData the use case gives back. It also passes
 * the base class's pelroliaFailureResponseLiveData, so errors arrive on that shared stream and not
 * on the returned one. prepareVoucherObject builds a Voucher locally, with no request. The
 * analytics methods mostly go through home, which logs to Firebase and to the screen tracker.
 */
package com.pelrolia.sdk.presentation.pelrolia_home.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.events.CTLoyaltyEvents
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.potential_earning.request.LoyaltyPotentialEarningRequest
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyActualEarningResponse
import com.pelrolia.sdk.domain.model.potential_earning.response.LoyaltyPotentialEarningResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardOfferResponse
import com.pelrolia.sdk.domain.model.reward_offer.LoyaltyRewardRedemptionResponse
import com.pelrolia.sdk.domain.model.reward_offer.Reward
import com.pelrolia.sdk.domain.use_case.reward_home.RewardsOfferUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * Rewards on offer, their redemption and the points an order earns. Failures of every call go to
 * one failure stream, told apart by API_TYPE (101 list, 102 details, 103 redemption, 104 the
 * earning calls).
 */
class LoyaltyRewardsOfferViewModel(private val rewardsOfferUseCase: RewardsOfferUseCase) : LoyaltyBaseViewModel() {

    /** Whether the rewards history entry is shown on the loyalty home. */
    var isShowHistoryVisible = false
        /**
         * Only setShowHistoryVisibility can change it.
         */
        private set

    fun setShowHistoryVisibility(visible: Boolean) {
        isShowHistoryVisible = visible
    }

    /**
     * A null country is sent as an empty string. Only page FIRST_PAGE, with PAGE_SIZE entries, is
     * asked for.
     */
    fun getRewardOffers(brandName: String, country: String?): MutableLiveData<Event<LoyaltyRewardOfferResponse>> =
        rewardsOfferUseCase.getRewardsOffer(brandName, country ?: "", FIRST_PAGE, PAGE_SIZE, pelroliaFailureResponseLiveData)

    fun getRewardOfferDetails(rewardId: Int): MutableLiveData<Event<Reward>> =
        rewardsOfferUseCase.getRewardsOfferDetails(rewardId, pelroliaFailureResponseLiveData)

    /** Redeems the reward at the given store. */
    fun getRewardRedemption(rewardId: Int?, storeId: String?): MutableLiveData<Event<LoyaltyRewardRedemptionResponse>> =
        rewardsOfferUseCase.getRewardsOfferRedemption(rewardId, storeId, pelroliaFailureResponseLiveData)

    /**
     * This call and getActualEarningBasedOnOrderId report failures on the same stream.
     */
    fun getPotentialEarningPoints(request: LoyaltyPotentialEarningRequest): MutableLiveData<Event<LoyaltyPotentialEarningResponse>> =
        rewardsOfferUseCase.getPotentialEarning(request, pelroliaFailureResponseLiveData)

    fun getActualEarningBasedOnOrderId(orderId: String?): MutableLiveData<Event<LoyaltyActualEarningResponse>> =
        rewardsOfferUseCase.getActualEarningBasedOnOrderIDd(orderId, pelroliaFailureResponseLiveData)

    /** The voucher a just-redeemed reward becomes, for the screens that show vouchers. */
    fun prepareVoucherObject(couponCode: String?, reward: Reward?): Voucher {
        // Fills only these four fields, with the country taken from the base class.
        val voucher = Voucher()
        voucher.couponCode = couponCode
        voucher.rewardInfo = reward
        voucher.country = getCountry()
        voucher.actionType = "redeem"
        return voucher
    }

    // ---- analytics ---------------------------------------------------------------------------

    private fun home(action: String, label: String? = null, extras: Map<String, Any?> = emptyMap()) {
        // Firebase gets the HOME category together with the extras map.
        FirebaseLoyaltyEvents.logLoyaltyEvent(HOME, action, label, extras)
        // The screen tracker gets the "loyalty_home" screen and the label only; it never receives
        // the extras.
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent(action, "loyalty_home", "label" to label)
    }

    /**
     * The balance goes out twice. For example, 120 is sent as label "120" and as BalancePoints
     * 120.
     */
    fun fireEventRewardHomeViewed(points: Int) = home("ViewedLoyaltyHome", points.toString(), mapOf("BalancePoints" to points))

    fun fireEventBackIconClicked() = home("ClickedBackIcon")

    fun fireEventHowItWorksClicked() = home("ClickedHowItWorks")

    fun fireEventAlertViewViewed(message: String) = home("ViewedAlert", message)

    fun fireEventAlertViewClick(message: String) = home("ClickedAlert", message)

    /**
     * The URL is the label and the banner id is an extra; the click event below uses the same
     * layout.
     */
    fun fireEventPromotedBannerViewed(url: String, id: Int) = home("ViewedPromotedBanner", url, mapOf("BannerId" to id))

    fun fireEventPromotedBannerClicked(url: String, id: Int) = home("ClickedPromotedBanner", url, mapOf("BannerId" to id))

    fun fireExploreMenuClicked() = home("ClickedExploreMenu")

    fun fireRewardApiFailEvent() = home("ViewedRewardsApiFailure")

    /**
     * Null ids or points are passed on as null values in the extras.
     */
    fun fireLoyaltyKFCLoyaltyHomeRewardsClicked(label: String?, rewardId: Int?, pointsNeeded: Int?) =
        home("ClickedReward", label, mapOf("RewardId" to rewardId, "PointsNeeded" to pointsNeeded))

    fun fireRedemptionFailed() = home("ViewedRedemptionFailure")

    fun fireNoCouponReceivedEvent() = home("ViewedNoCouponReceived")

    fun fireClickNoCouponReceivedEvent(label: String) = home("ClickedNoCouponReceived", label)

    /** A successful redemption, also sent to the marketing client. */
    fun fireRedeemptionCTEvent(pointsNeeded: Int?, type: String, couponType: String?, businessValue: String?,
                               rewardName: String?, couponCode: String) {
        // Pushed to the marketing client before the home log, so one redemption sends one event to
        // each of the three trackers.
        CTLoyaltyEvents.pushEvent("Loyalty Points Redemption", mapOf("Points" to pointsNeeded, "Type" to type,
            "Coupon Type" to couponType, "Reward Value" to businessValue, "Reward Name" to rewardName, "Coupon Code" to couponCode))
        home("RedeemedReward", rewardName, mapOf("CouponCode" to couponCode, "PointsNeeded" to pointsNeeded))
    }

    fun fireUnlockedPopViewed(couponCode: String?, rewardName: String) {
        // Uses the UNLOCKED category, not HOME, and calls the popup method of the screen tracker.
        FirebaseLoyaltyEvents.logLoyaltyEvent(UNLOCKED, "ViewedRewardUnlockedPopup", rewardName, mapOf("CouponCode" to couponCode))
        LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent("ViewedRewardUnlockedPopup", couponCode, rewardName)
    }

    fun fireUnlockedPopClicked(label: String, couponCode: String?) {
        // Firebase gets only the label here. The coupon code goes only to the screen tracker, with
        // the reward name passed as null.
        FirebaseLoyaltyEvents.loyaltyUnlockedApplyNowClicked(label)
        LoyaltyTreasureDataEvents.trackLoyaltyRewardUnlockedPopUpEvent("ClickedRewardUnlockedPopup", couponCode, null, label)
    }

    fun fireViewEmptyCartBottomSheetEvent(couponCode: String?, rewardName: String?) {
        // The view and the click of the empty-cart sheet share the EMPTY_CART category and the
        // "empty_cart" screen.
        FirebaseLoyaltyEvents.logLoyaltyEvent(EMPTY_CART, "ViewedEmptyCartBottomSheet", rewardName, mapOf("CouponCode" to couponCode))
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ViewedEmptyCartBottomSheet", "empty_cart",
            "coupon_code" to couponCode, "reward_name" to rewardName)
    }

    fun fireClickEmptyCartBottomSheetCta(label: String, couponCode: String?, rewardName: String?) {
        FirebaseLoyaltyEvents.logLoyaltyEvent(EMPTY_CART, "ClickedEmptyCartBottomSheet", label, mapOf("CouponCode" to couponCode))
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ClickedEmptyCartBottomSheet", "empty_cart",
            "cta_name" to label, "coupon_code" to couponCode, "reward_name" to rewardName)
    }

    /** The earning shown at checkout for the applied coupon. */
    fun firePotentialEarning(message: String, couponCode: String?, ruleName: String?) {
        // The "Checkout" category is a literal, not one of the companion constants.
        FirebaseLoyaltyEvents.logLoyaltyEvent("Checkout", "ViewedPotentialEarning", message,
            mapOf("CouponCode" to couponCode, "RuleName" to ruleName))
        // ruleName is sent under the reward_name key.
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ViewedPotentialEarning", "checkout", "message" to message,
            "coupon_code" to couponCode, "reward_name" to ruleName)
    }

    /** The store of the order does not take part in the loyalty programme. */
    fun fireNonKfcLocationEvent(message: String) {
        FirebaseLoyaltyEvents.logLoyaltyEvent("Checkout", "ViewedStoreNotEnabled", message)
        // The message goes to Firebase only; the error-alert event carries just the action name.
        LoyaltyTreasureDataEvents.trackLoyaltyErrorAlertEvent("ViewedStoreNotEnabled")
    }

    fun fireOrderStatusEarningEvent(message: String, promotionData: Any?) {
        // Only whether promotionData is non-null is reported, never its contents.
        FirebaseLoyaltyEvents.logLoyaltyEvent("OrderStatus", "ViewedEarning", message, mapOf("PromotionApplied" to (promotionData != null)))
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ViewedEarning", "order_status", "message" to message)
    }

    fun fireOrderDetailsEarningEvent(message: String, status: String?, promotionData: Any?) {
        // Same as the order-status event, with the order status added to both trackers.
        FirebaseLoyaltyEvents.logLoyaltyEvent("OrderDetails", "ViewedEarning", message,
            mapOf("OrderStatus" to status, "PromotionApplied" to (promotionData != null)))
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent("ViewedEarning", "order_details", "message" to message,
            "order_status" to status)
    }

    /**
     * FIRST_PAGE and PAGE_SIZE are used only by getRewardOffers. The other three constants are
     * Firebase event categories.
     */
    companion object {
        private const val FIRST_PAGE = 1
        private const val PAGE_SIZE = 50
        private const val HOME = "LoyaltyHome"
        private const val UNLOCKED = "RewardUnlockedPopup"
        private const val EMPTY_CART = "EmptyCartBottomSheet"
    }
}
