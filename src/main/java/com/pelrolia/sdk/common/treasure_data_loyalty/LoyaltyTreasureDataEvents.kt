/*
 * Turns loyalty screen actions into analytics records. Each public function fixes the page type,
 * and sometimes the event name. It pairs its arguments with property keys and passes them to the
 * private track helper. That helper filters the pairs into a fresh map and hands the name, the map
 * and the page type to LoyaltyTreasureDataManager.trackEvent. Nothing is kept between calls, and
 * the empty-string defaults let a caller skip a detail, because the filter drops it.
 */
package com.pelrolia.sdk.common.treasure_data_loyalty

/**
 * The loyalty part's customer-data events. Each call becomes one record through
 * LoyaltyTreasureDataManager: the event name, the screen it belongs to as page type, and the
 * details; details without a value are left out.
 */
object LoyaltyTreasureDataEvents {

    private fun track(eventName: String, pageType: String, vararg details: Pair<String, Any?>) {
        // A repeated key keeps the last value that passes the filter. HashMap keeps no order, so
        // the record's properties carry none.
        val properties = HashMap<String, Any>()
        for ((key, value) in details) {
            // A value is dropped when it is null or its toString() is empty. For example,
            // trackLoyaltyRefreshEvent("X") with the default ctaName sends no cta_name key at all.
            // A value such as 0 or false is kept, because its text is not empty.
            if (value != null && value.toString().isNotEmpty()) properties[key] = value
        }
        LoyaltyTreasureDataManager.trackEvent(eventName, properties, pageType)
    }

    fun trackLoyaltyReplaceCartEvent(eventName: String, ctaName: String = "", couponCode: String?, rewardName: String?) {
        track(eventName, "cart", "cta_name" to ctaName, "coupon_code" to couponCode, "reward_name" to rewardName)
    }

    fun trackLoyaltyVoucherDetailsEvent(couponCode: String?, rewardName: String?, eventName: String, ctaName: String = "") {
        track(eventName, "voucher_details", "coupon_code" to couponCode, "reward_name" to rewardName, "cta_name" to ctaName)
    }

    fun trackLoyaltyClickedOnVoucherOrderDetailsEvent(eventName: String) {
        track(eventName, "loyalty_home")
    }

    fun trackLoyaltyRewardDetailsEvent(eventName: String, rewardName: String? = "", rewardId: String = "", ctaName: String = "") {
        track(eventName, "reward_details", "reward_name" to rewardName, "reward_id" to rewardId, "cta_name" to ctaName)
    }

    fun trackLoyaltyViewRewardDetailsErrorEvent(rewardName: String?, rewardId: String, errorMessage: String) {
        track("ViewedRewardDetailsError", "reward_details", "reward_name" to rewardName, "reward_id" to rewardId,
            "error_message" to errorMessage)
    }

    fun trackLoyaltyClickedCartEvent(ctaName: String, couponCode: String?, rewardName: String?) {
        track("ClickedFreeRewardInCart", "cart", "cta_name" to ctaName, "coupon_code" to couponCode, "reward_name" to rewardName)
    }

    fun trackLoyaltyRefreshEvent(eventName: String, ctaName: String = "") {
        track(eventName, "loyalty_home", "cta_name" to ctaName)
    }

    fun trackLoyaltyRewardUnlockedPopUpEvent(eventName: String, couponCode: String?, rewardName: String?, ctaName: String = "") {
        track(eventName, "reward_unlocked", "coupon_code" to couponCode, "reward_name" to rewardName, "cta_name" to ctaName)
    }

    fun trackLoyaltyApplyCouponEvent(eventName: String, brandName: String, voucherId: String) {
        // The voucher id is sent under the coupon_code key.
        track(eventName, "apply_coupon", "brand_name" to brandName, "coupon_code" to voucherId)
    }

    fun trackLoyaltyErrorAlertEvent(eventName: String) {
        track(eventName, "reward_details")
    }

    /** Events of the loyalty screens that carry only a name and the screen. */
    fun trackLoyaltyScreenEvent(eventName: String, pageType: String, vararg details: Pair<String, Any?>) {
        // The spread operator passes the caller's pairs on unchanged, so the same filtering
        // applies to them.
        track(eventName, pageType, *details)
    }
}
