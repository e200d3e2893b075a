/*
 * Each helper fixes the category and action for one loyalty screen. It passes a label, and
 * sometimes reward or voucher extras, to logLoyaltyEvent, which builds a single Bundle and logs it
 * under the one event name. The analytics instance is held for the whole process. Once it is set,
 * later init calls keep the first instance.
 */
package com.pelrolia.sdk.common.events

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events of the loyalty screens. Each event is logged under one event name, with the
 * screen as category, what happened as action and the detail as label. Nothing is logged until
 * initLoyaltyFirebaseSdk has run with a context.
 */
object FirebaseLoyaltyEvents {

    private const val EVENT_NAME = "Loyalty"
    private const val EVENT_CATEGORY = "EventCategory"
    private const val EVENT_ACTION = "EventAction"
    private const val EVENT_LABEL = "EventLabel"
    private const val REWARD_NAME = "RewardName"
    private const val REWARD_ID = "RewardId"
    private const val MESSAGE = "Message"
    private const val BRAND_NAME = "BrandName"
    private const val VOUCHER_ID = "VoucherId"

    /**
     * Null until the first successful init. Before then, the safe call in logLoyaltyEvent drops
     * every event without any error.
     */
    private var firebaseAnalytics: FirebaseAnalytics? = null

    fun initLoyaltyFirebaseSdk(context: Context?) {
        // A null context leaves the instance unset, so the next call with a context can still set
        // it.
        if (firebaseAnalytics == null && context != null) {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        }
    }

    /** Logs one loyalty event; extra parameters with a null value are left out. */
    fun logLoyaltyEvent(category: String, action: String, label: String?, extras: Map<String, Any?> = emptyMap()) {
        val bundle = Bundle()
        bundle.putString(EVENT_CATEGORY, category)
        bundle.putString(EVENT_ACTION, action)
        // An empty label is left out, not only a null one. For example, "" adds no EventLabel key
        // at all.
        if (!label.isNullOrEmpty()) {
            bundle.putString(EVENT_LABEL, label)
        }
        for ((key, value) in extras) {
            // Int, Long, Double and Boolean keep their types. Any other type is stored as text, so
            // a Float 1.5 arrives as the string "1.5".
            when (value) {
                null -> {}
                is Int -> bundle.putInt(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                else -> bundle.putString(key, value.toString())
            }
        }
        firebaseAnalytics?.logEvent(EVENT_NAME, bundle)
    }

    fun loyaltyReplacePopUpViewed() {
        logLoyaltyEvent("Cart", "ViewReplaceExistingVoucher", null)
    }

    fun loyaltyReplacePopUpClicked(label: String) {
        logLoyaltyEvent("Cart", "ClickedOnReplaceExistingVoucher", label)
    }

    fun loyaltyFreeRewardsItemClicked(label: String) {
        logLoyaltyEvent("Cart", "ClickedFreeRewardItem", label)
    }

    /**
     * Unlike the other helpers, the caller chooses the action; only the category is fixed.
     */
    fun loyaltyVoucherDetailsPopUpViewed(action: String) {
        logLoyaltyEvent("VoucherDetails", action, null)
    }

    fun loyaltyVoucherCtaClicked(label: String) {
        logLoyaltyEvent("VoucherDetails", "ClickedVoucherDetails", label)
    }

    fun loyaltyUnlockedApplyNowClicked(label: String) {
        logLoyaltyEvent("RewardUnlockedPopup", "ClickedRewardUnlockedPopup", label)
    }

    fun loyaltyRewardDetailsViewed(rewardName: String?, rewardId: String) {
        // rewardName is used as the label and also as an extra. If it is null, the event carries
        // neither EventLabel nor RewardName, but still carries RewardId.
        logLoyaltyEvent("RewardDetails", "ViewedRewardDetails", rewardName, mapOf(REWARD_NAME to rewardName, REWARD_ID to rewardId))
    }

    fun loyaltyRewardDetailsErrorViewed(rewardName: String?, rewardId: String, message: String) {
        // The message is sent twice, once as the label and once as the Message parameter.
        logLoyaltyEvent("RewardDetails", "ViewedRewardDetailsError", message,
            mapOf(REWARD_NAME to rewardName, REWARD_ID to rewardId, MESSAGE to message))
    }

    fun loyaltyRewardDetailsCtaClicked(rewardName: String?, rewardId: String, label: String) {
        logLoyaltyEvent("RewardDetails", "ClickedRewardDetails", label, mapOf(REWARD_NAME to rewardName, REWARD_ID to rewardId))
    }

    fun loyaltyVouchersClicked(brandName: String, voucherId: String) {
        // voucherId is both the label and the VoucherId parameter, while brandName is sent only as
        // an extra.
        logLoyaltyEvent("ApplyCoupon", "ClickedApplyInApplyCouponScreen", voucherId,
            mapOf(BRAND_NAME to brandName, VOUCHER_ID to voucherId))
    }
}
