/*
 * Logs the "view" analytics event for the order-delivered screen, with category and title chosen
 * by arrival status. The status maps to a title and category pair. A Bundle then gathers these
 * with order, user, store and rider data from LogFirebaseEventData and goes to
 * FirebaseAnalyticsHelper.logEvent under the name RiderTracking.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import kotlinx.coroutines.CoroutineScope

suspend fun logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(
    lp: CoroutineScope,
    arrivalStatus: ArrivalStatus?,
    firebaseAnalyticsHelperImpl: FirebaseAnalyticsHelper,
    logFirebaseEventData: LogFirebaseEventData,
) {
    val eventCategory: String
    val title: String
    // BEFORE_TIME, for instance, yields BeforeTime and OrderDeliveredBeforeTime. DELAYED and ELSE
    // share Delay and OrderDelayed. A null status falls to the else branch, so both fields go out
    // as empty strings.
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
        // Fixed here, whereas the actions variant takes the action as a parameter.
        putString("EventAction", "view")
        putString(
            "EventLabel",
            "OrderDeliveredScreen"
        )
        putString("EventCategory", eventCategory)
        putString("OrderId", logFirebaseEventData.orderInfo?.orderId)
        // With no order, payment or amount this sends 0. Store id below does the same, so zero and
        // absent can't be told apart.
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
        // Null strings such as this message are stored as null in the Bundle rather than skipped.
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

    firebaseAnalyticsHelperImpl.logEvent("RiderTracking", bundle)
}
