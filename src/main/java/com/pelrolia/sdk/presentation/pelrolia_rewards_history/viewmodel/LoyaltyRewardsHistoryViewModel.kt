/*
 * A view model for the rewards-history screen. Its two data methods forward to the use case and
 * route failures to the base class's shared stream. Its analytics methods log each action to
 * Firebase and to the screen tracker under one category.
 */
package com.pelrolia.sdk.presentation.pelrolia_rewards_history.viewmodel

import androidx.lifecycle.MutableLiveData
import com.pelrolia.sdk.common.base_response.Event
import com.pelrolia.sdk.common.events.FirebaseLoyaltyEvents
import com.pelrolia.sdk.common.treasure_data_loyalty.LoyaltyTreasureDataEvents
import com.pelrolia.sdk.domain.model.reward_history.LoyaltyRewardsHistoryResponse
import com.pelrolia.sdk.domain.model.reward_history.Voucher
import com.pelrolia.sdk.domain.use_case.rewards_history.RewardsHistoryUseCase
import com.pelrolia.sdk.presentation.common.LoyaltyBaseViewModel

/**
 * The member's points history, page by page, and the vouchers it links to. Failures go to the
 * shared failure stream.
 */
class LoyaltyRewardsHistoryViewModel(private val useCase: RewardsHistoryUseCase) : LoyaltyBaseViewModel() {

    /**
     * page and pageSize are passed on unchanged; the caller keeps track of which page comes next.
     */
    fun getRewardsHistory(page: Int, pageSize: Int): MutableLiveData<Event<LoyaltyRewardsHistoryResponse>> =
        useCase.getRewardsHistory(page, pageSize, pelroliaFailureResponseLiveData)

    fun getVoucherDetails(couponId: String): MutableLiveData<Event<Voucher>> =
        useCase.getVoucherDetails(couponId, pelroliaFailureResponseLiveData)

    /**
     * The label always goes to the screen tracker as "cta_name", and it is null for the view
     * events that pass no label.
     */
    private fun history(action: String, label: String? = null, extras: Map<String, Any?> = emptyMap()) {
        FirebaseLoyaltyEvents.logLoyaltyEvent(HISTORY, action, label, extras)
        LoyaltyTreasureDataEvents.trackLoyaltyScreenEvent(action, "rewards_history", "cta_name" to label)
    }

    fun fireViewRewardHistoryDetailsViewed() = history("ViewedRewardTransactions")

    fun fireRewardTransactionCtaClicked(label: String) = history("ClickedRewardTransactions", label)

    fun fireRecentTransactionViewed() = history("ViewedRecentTransactions")

    fun fireRecentTransactionCtaClicked(label: String) = history("ClickedRecentTransactions", label)

    fun fireViewHistoryClicked(label: String) = history("ClickedViewHistory", label)

    fun fireNoRedemptionHistory() = history("ViewedNoRedemptionHistory")

    fun fireExploreCtaEvent() = history("ClickedExploreMenu")

    fun fireRewardApiFailureRefreshCTAClickedEvent() = history("ClickedRefreshOnRewardsFailure")

    fun clickedOnUnlockMorerewards() = history("ClickedUnlockMoreRewards")

    /** A button of a voucher row: which voucher and what was done with it. */
    fun trackVoucherActionClicked(rewardDescription: String?, rewardId: Int?, couponCode: String?, ctaName: String) {
        // Firebase gets the reward id. The voucher-details tracker gets the coupon code,
        // description and CTA, but no id.
        FirebaseLoyaltyEvents.logLoyaltyEvent(HISTORY, "ClickedVoucher", ctaName,
            mapOf("RewardId" to rewardId, "CouponCode" to couponCode, "RewardName" to rewardDescription))
        LoyaltyTreasureDataEvents.trackLoyaltyVoucherDetailsEvent(couponCode, rewardDescription, "ClickedVoucher", ctaName)
    }

    companion object {
        /**
         * The Firebase category shared by every event in this view model.
         */
        private const val HISTORY = "RewardsHistory"
    }
}
