/*
 * Keeps the SDK configuration passed to init in a singleton object and exposes read-through
 * accessors that fall back to zero, an empty string, null or Pair(0, 0) until init has run.
 * Order-hold state lives in two places: a single global flag and a per-order map, each written by
 * its own setIsOrderOnHold overload and read separately. Delay checks combine the stored affiliate
 * estimate time and buffer time with the time and ETA helpers to classify orders.
 */
package com.app.ridertrackinglibrary.utils.initializesdk

import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.order.OrderHistoryList

import java.util.ArrayList
import java.util.HashMap

object SdkConfigDataHelper {
    /**
     * Threshold compared against the minutes difference in checkIfDODOrderDelivered; while it
     * stays 0, any difference above zero counts as delivered.
     */
    private var AFFILIATE_ESTIMATE_TIME = 0

    private var sdkConfig: SDKConfig? = null

    private var isOrderOnHold = false

    /**
     * Per-order hold flags, independent of isOrderOnHold; nothing here removes entries, and a
     * later call for the same id overwrites the earlier value.
     */
    private var orderStatusMap=HashMap<String,Boolean>()
    fun setIsOrderOnHold(isOrderOnHold: Boolean){
        this@SdkConfigDataHelper.isOrderOnHold = isOrderOnHold

    }
    /**
     * Writes only the per-order map and leaves the global flag untouched.
     */
    fun setIsOrderOnHold(isOrderOnHold: Boolean,orderId:String){
        orderStatusMap[orderId] = isOrderOnHold
    }


    fun getOrderOnHoldForHomeWidget(orderId: String):Boolean{
        // Both an unknown id and a null stored value yield false.
        return  if (orderStatusMap.containsKey(orderId)) orderStatusMap[orderId]?:false
        else false
    }

    fun init(sdkConfig: SDKConfig) {
        this@SdkConfigDataHelper.sdkConfig = sdkConfig
        // Keeps the previous estimate time when the config carries no rider tracking model
        sdkConfig.adpRiderTrackingConfigModel?.let {
            AFFILIATE_ESTIMATE_TIME = it.affiliateEstimateTime ?: 0
        }
    }


    /**
     * Returns null when the config, its rider tracking model, the chosen message map or the
     * language entry is missing; isOrderOnHold turns that null into an empty string.
     */
    private fun getOrderOnHoldMessage(isOrderInKitchen: Boolean): String? {
        val message = if (isOrderInKitchen) sdkConfig?.adpRiderTrackingConfigModel?.orderOnHoldMessage?.inKitchen
        else sdkConfig?.adpRiderTrackingConfigModel?.orderOnHoldMessage?.bikeIssue
        // The locale's language is lowercased before matching, so "ar" and "fr" locales pick
        // those entries and every other locale falls back to the "En" message.
        return when (sdkConfig?.localization?.language?.lowercase()) {
            "Ar".lowercase() -> {
                message?.get("Ar")
            }
            "Fr".lowercase() -> {
                message?.get("Fr")
            }
            else -> {
                message?.get("En")
            }
        }
    }

    val getGetCurrentTimeZone: String?
        get() = sdkConfig?.currentTimeZone

    /**
     * A null brand or country is rendered by the string template as the text "null", so before
     * init this yields "null_null"; for example, brand "X" and country "US" give "X_us".
     */
    fun getFireStoreCollectionName(orderId: String):String {

        return "${sdkConfig?.userDataModel?.brandName}" +
                "_${sdkConfig?.userDataModel?.countryName?.lowercase()}"

    }

    fun getGetAlmpBufferTime(): Int {
        return sdkConfig?.adpRiderTrackingConfigModel?.almpBufferTime ?: 0
    }

    val getADPFireStoreCollectionName: String
        get() = sdkConfig?.adpFireStoreCollectionName ?: ""

    fun getGetALMPFireStoreCollectionName():String {
        return sdkConfig?.almpFireStoreCollectionName ?: ""
    }

    val getThankYouPagePrepTextModel: ThankYouPagePrepTextModel?
        get() = sdkConfig?.thankYouPagePrepTextModel

    fun getGetCashOnDeliveryId(): Int? {
        return sdkConfig?.cashOnDeliveryId
    }

    val getGetFireStoreStatusEnable: ArrayList<String>?
        get() = sdkConfig?.fireStoreStatusEnable

    val getIsOrderOnHold: Boolean
        get() = isOrderOnHold

    fun isOrderOnHold(
        sdkStatusOrderOnHold: Boolean,
        isOrderInKitchen: Boolean
    ): Pair<Boolean, String> {
        // The hold flag is passed through unchanged; only the message comes from the config.
        return Pair(sdkStatusOrderOnHold,getOrderOnHoldMessage(isOrderInKitchen) ?: "")
    }

    /**
     * Whether a delivery order has been open longer than the affiliate estimate time.
     *
     * @param isDeliveryOrder Boolean
     * @param orderCreatedAt String

     * @return Boolean
     */
    fun checkIfDODOrderDelivered(isDeliveryOrder: Boolean, orderCreatedAt: String): Boolean {
        // Non-delivery orders always return false; with an estimate of 30, a difference of 30
        // gives false and 31 gives true because the comparison is strict.
        return if (isDeliveryOrder)  DateTimeUtil.getMinutesDifference(
            DateTimeUtil.convertToLocalTimestamp
                (orderCreatedAt),
            System.currentTimeMillis()
        ) > AFFILIATE_ESTIMATE_TIME else false
    }

    fun getStorePromiseTime(orderInfo: OrderHistoryList): Pair<Int, Int> {
        // Delegates to the stored config, so the result is Pair(0, 0) before init.
        return sdkConfig?.getStorePromiseTime(orderInfo) ?: Pair(0, 0)
    }

    fun getNonDeliveryPrepTimeRange(orderInfo: OrderHistoryList): Int {
        return sdkConfig?.prepTimeRange ?: 0
    }

    suspend fun isOrderDelayedAfterPickup(
        almpBufferTime: Int,
        riderPickupMilli: Long,
        storePromiseTime: Pair<Int, Int>
    ): Boolean {
        // Passes both the caller's buffer and the configured buffer; ON_TIME and BEFORE_TIME map
        // to false, while DELAYED and the catch-all ELSE both map to true, so an unclassified
        // result counts as delayed.
        return when (OrderHelperFunctions.checkETATimeForOnTimeDelayBefore(
            riderPickupMilli,
            almpBufferTime,
            getGetAlmpBufferTime(),
            storePromiseTime
        )) {

            ArrivalStatus.ON_TIME -> {
                false
            }
            ArrivalStatus.BEFORE_TIME -> {
                false
            }
            ArrivalStatus.DELAYED -> {
                true
            }
            ArrivalStatus.ELSE -> {
                true
            }

        }
    }


}
