/*
 * Builds and logs one analytics event for the order-delivered screen, using a caller-supplied
 * action. The arrival status is first mapped to a title and category pair. A Bundle then joins
 * these with order, user, store and rider fields from LogFirebaseEventData and is passed to
 * FirebaseAnalyticsHelper.logEvent.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import kotlinx.coroutines.CoroutineScope

suspend fun logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(
    lp: CoroutineScope,
    arrivalStatus: ArrivalStatus?,
    firebaseAnalyticsHelperImpl: FirebaseAnalyticsHelper,
    eventAction: String,
    logFirebaseEventData: LogFirebaseEventData,
) {
    val eventCategory: String
    val title: String
    // For example, ON_TIME gives title OnTime and category OrderDeliveredOnTime. DELAYED and ELSE
    // both give Delay and OrderDelayed. Null, or any status not listed, leaves both empty, and
    // they are still sent.
    when (arrivalStatus) {
        ArrivalStatus.ON_TIME -> {
            title = "OnTime"
            eventCategory = "OrderDeliveredOnTime"
        }

        ArrivalStatus.BEFORE_TIME -> {
            title = "BeforeTime"
            eventCategory = "OrderDeliveredBeforeTime"
        }

        ArrivalStatus.DELAYED, ArrivalStatus.ELSE -> {
            title = "Delay"
            eventCategory = "OrderDelayed"
        }

        else -> {
            title = ""
            eventCategory = ""
        }
    }

    val bundle = Bundle().apply {
        // Comes from the caller; the sibling view event fixes this to "view".
        putString("EventAction", eventAction)
        putString(
            "EventLabel",
            "OrderDeliveredScreen"
        )
        putString("EventCategory", eventCategory)
        putString("OrderId", logFirebaseEventData.orderInfo?.orderId)
        // A missing order, payment or amount is sent as 0, as is a missing store id below, so a
        // real zero looks the same as absent data.
        putFloat("value", logFirebaseEventData.orderInfo?.payment?.amount ?: 0F)
        putString("user_id", logFirebaseEventData.userDataModel?.userId)
        putString(
            "user_type",
            logFirebaseEventData.userDataModel?.userTypeValue
        )
        putString("screen_name", "OrderDelivered")
        putInt("store_id", logFirebaseEventData.orderInfo?.store?.storeId ?: 0)
        putString("order_type", logFirebaseEventData.orderInfo?.orderType)
        putString("page_type", "RiderTracking")
        putString("message", logFirebaseEventData.message)
        putString(
            "delivery_partner_name",
            logFirebaseEventData.orderTrackingDataResponse?.riderName
        )
        putFloat(
            "delivery_partner_ratings",
            logFirebaseEventData.ratings
        )
        putString("title", title)
        putString("store_name", logFirebaseEventData.orderInfo?.store?.name)
    }

    // Every status is logged under the same event name; only EventCategory and title tell them
    // apart.
    firebaseAnalyticsHelperImpl.logEvent("RiderTracking", bundle)
}
