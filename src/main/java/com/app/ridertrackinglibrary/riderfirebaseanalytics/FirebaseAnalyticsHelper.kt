/*
 * Builds analytics events for an order-tracking flow and sends them through one FirebaseAnalytics
 * instance. Every public log method follows the same path: it switches to Dispatchers.IO, reads
 * order, user and store fields from a LogFirebaseEventData, and may derive a timing label and a
 * delivery-time string through the private helpers. It then fills a Bundle using keys from the
 * companion object and hands it to logEvent under the event name RIDER_TRACKING. The helpers
 * compare order timestamps with a store promise pair of (delay minutes, before minutes) and an
 * ETA. No state is kept between calls, so the methods can run in any order.
 */
package com.app.ridertrackinglibrary.riderfirebaseanalytics

import android.os.Bundle
import com.app.ridertrackinglibrary.entity.ArrivalStatus
import com.app.ridertrackinglibrary.entity.BottomSheetActionType
import com.app.ridertrackinglibrary.entity.LogFirebaseEventData
import com.app.ridertrackinglibrary.entity.OrderIssue
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.app.ridertrackinglibrary.utils.DateTimeUtil
import com.app.ridertrackinglibrary.utils.OrderStatusTimingUtil
import com.app.ridertrackinglibrary.utils.helper.OrderHelperFunctions
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

/**
 * Wraps an injected FirebaseAnalytics and holds no other fields. The only input each method uses
 * is the LogFirebaseEventData passed in, plus an action value for some of them. Callers must be in
 * a coroutine, because every method is suspend. Each one suspends until its Bundle has been built
 * and passed on. Nothing is cached, so two calls with the same data recompute the timing strings
 * against the clock at the moment of each call.
 */
class FirebaseAnalyticsHelper(private val firebaseAnalytics: FirebaseAnalytics) {

    /**
     * Returns the order_state label for the current tracking status. It returns OnTime or Delayed
     * for statuses before pickup, and the name of the enum returned by OrderHelperFunctions for
     * picked-up or in-transit statuses. For a delivered order it returns OnTime, BeforeTime or
     * Delayed. Any other status, or a null response, gives an empty string. Callers pass
     * storeBufferPreTime.first as delayInMin, storeBufferPreTime.second as beforeTimeInMin, and
     * almpBufferTime as almpBuffer.
     */
    private suspend fun checkOrderStatus(
        delayInMin: Int,
        beforeTimeInMin: Int,
        response: OrderTrackingDataResponse?,
        almpBuffer: Int
    ): String {
        // The subject uses a safe call, so a null response takes the else branch and yields "".
        // When one of the listed enum constants matches, response is known to be non-null. That is
        // why the first two branches can read response.posCreatedAtTimezone without a safe call.
        return when (response?.almpStatusId) {
            RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {

                // The clock is read once, so the minute difference is measured against one
                // instant. A missing posCreatedAtTimezone is passed to the converter as an empty
                // string instead of stopping the method. The result for that input depends on what
                // DateTimeUtil returns.
                val currentSystemTime = System.currentTimeMillis()
                val almpDeliverableTime =
                    DateTimeUtil.getMinutesDifference(
                        DateTimeUtil.convertToLocalTimestamp(
                            response.posCreatedAtTimezone ?: ""
                        ), currentSystemTime
                    )

                // The threshold is the sum of both promise parts only when beforeTimeInMin is
                // positive. For example, delayInMin 30 and beforeTimeInMin 10 give 40. With
                // beforeTimeInMin 0 or negative the threshold becomes 0, whatever delayInMin is.
                val almpDeliveryCompletionTime =
                    if (beforeTimeInMin > 0) {
                        delayInMin + beforeTimeInMin
                    } else {
                        0
                    }

                // The comparison is strict. With a threshold of 40, an elapsed value of 25 gives
                // OnTime, while 40 or 45 gives Delayed. When the threshold is 0, any elapsed value
                // of 0 or more is reported as Delayed.
                if (almpDeliverableTime < almpDeliveryCompletionTime) {
                    //On Time
                    ORDER_ON_TIME
                } else {
                    //Delayed
                    ORDER_DELAYED
                }
            }

            // Picked-up and in-transit statuses hand the decision to OrderHelperFunctions. It
            // receives the creation time, the ETA parsed as minutes and the store buffer. An ETA
            // that is null or not a whole number, such as "12.5", becomes 0 minutes through
            // toIntOrNull.
            RiderOrderStatusEnum.ORDER_PICKED, RiderOrderStatusEnum.STORE_GEO_FENCE_OUT, RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {

                // almpBuffer goes in as storeAssignedPdbt, and the promise pair is rebuilt from
                // the two separate minute arguments in the same (delay, before) order that
                // storeBufferPreTime uses.
                val almpDeliveryStatus = OrderHelperFunctions.checkETATimeForOnTimeDelayBefore(
                    createdAt = response.posCreatedAtTimezone ?: "",
                    minutesUsed = response.eta?.toIntOrNull() ?: 0,
                    storeAssignedPdbt = almpBuffer,
                    storePromiseAndBufferTime = Pair(
                        delayInMin,
                        beforeTimeInMin
                    )
                )

                // The label here is the enum constant's name as declared in its own type, not one
                // of the ORDER_* strings. Its spelling under order_state therefore follows that
                // enum and can differ from the strings the other branches return.
                almpDeliveryStatus.name
            }

            // A delivered order is judged from its creation time and payloadUpdateTime, with
            // payloadUpdateTime used as the delivery moment, not from the current clock. Either
            // timestamp is passed as an empty string when it is missing.
            RiderOrderStatusEnum.DELIVERED -> {
                // Only the first element of the returned pair, an ArrivalStatus, is used here; the
                // second element is ignored. This is the same call getOrderDeliveredStatus makes,
                // so the two always classify a given order the same way.
                val orderStatus = OrderHelperFunctions.calculateOrderArrivalInfo(
                    orderCreatedAt = response?.posCreatedAtTimezone ?: "",
                    orderDeliveredAt = response?.payloadUpdateTime ?: "",
                    storePromiseAndBufferTime = Pair(
                        delayInMin,
                        beforeTimeInMin
                    )
                ).first

                when (orderStatus) {

                    //On Time
                    ArrivalStatus.ON_TIME -> {
                        //Order is delivered ON TIME
                        ORDER_ON_TIME
                    }
                    //Order is delivered BEFORE TIME
                    ArrivalStatus.BEFORE_TIME -> {
                        ORDER_BEFORE_TIME
                    }

                    //order is delivered delayed
                    ArrivalStatus.DELAYED -> {

                        //Order is delivered DELAYED
                        ORDER_DELAYED
                    }

                    // The ELSE arrival status is reported as Delayed, so a delivered order always
                    // gets a non-empty label from this branch. getOrderDeliveredStatus instead
                    // maps ELSE to an empty category.
                    ArrivalStatus.ELSE ->
                        ORDER_DELAYED
                }
            }

            else -> ""
        }
    }

    /**
     * Returns the delivery_time text for the event, such as "12 mins", or an empty string. Only
     * pre-pickup and picked-up or in-transit statuses produce a value. Every caller in this class
     * passes the ETA parsed as an integer as almpBuffer, not almpBufferTime, so the two helpers
     * see different buffer inputs.
     */
    private suspend fun getDeliveryTime(
        delayInMin: Int,
        beforeTimeInMin: Int,
        response: OrderTrackingDataResponse?,
        almpBuffer: Int
    ): String {
        // Starts empty so that DELIVERED, any unlisted status and a null response all return ""
        // without a separate branch.
        var deliveryTime = ""
        when (response?.almpStatusId) {
            RiderOrderStatusEnum.UNASSIGNED, RiderOrderStatusEnum.ASSIGNED, RiderOrderStatusEnum.SEEN, RiderOrderStatusEnum.SCANNED -> {

                // Same threshold rule as in checkOrderStatus. For example, (30, 10) gives a range
                // of (30, 40), and (30, 0) gives (30, 0) because the second part falls to 0 when
                // beforeTimeInMin is not positive.
                val almpDeliveryCompletionTime =
                    if (beforeTimeInMin > 0) {
                        delayInMin + beforeTimeInMin
                    } else {
                        0
                    }

                // The creation time is what goes into the field named preparingTimestamp
                // here. A missing value is passed as an empty string.
                val orderTimingStatus = OrderStatusTimingUtil.OrderTimingStatus(
                    preparingTimestamp = DateTimeUtil.convertToLocalTimestamp(
                        response.posCreatedAtTimezone ?: ""
                    ),
                    preparingTimeRange =
                    Pair(
                        delayInMin,
                        almpDeliveryCompletionTime
                    )
                )

                // A new OrderStatusTimingUtil is created on every call, and the current clock is
                // read again here. Only the second element of the returned phase pair is kept and
                // interpolated into the text. If it is null, the string becomes "null mins".
                val orderTime = OrderStatusTimingUtil().getPhaseStatus(
                    currentTime = System.currentTimeMillis(),
                    order = orderTimingStatus
                ).second

                // The unit suffix is written inline instead of using ORDER_DELIVERY_TIME, which
                // holds the same "mins" text.
                deliveryTime = "$orderTime mins"
            }
            RiderOrderStatusEnum.ORDER_PICKED, RiderOrderStatusEnum.STORE_GEO_FENCE_OUT, RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {

                // For picked-up and in-transit statuses the value is shown as it stands. An ETA of
                // "12" shows as "12 mins", and a null or non-numeric ETA, already turned into 0 by
                // the caller, shows as "0 mins".
                deliveryTime = "$almpBuffer mins"
            }
            else -> {}
        }

        return deliveryTime
    }

    /**
     * Maps a delivered order's arrival status to one of the EVENT_CATEGORY_ORDER_* strings, or ""
     * for ELSE. Its result goes into the EventCategory key of the delivered-screen, rating and
     * thank-you events. pair is the (delay, before) promise and is passed through unchanged.
     */
    private suspend fun getOrderDeliveredStatus(
        pair: Pair<Int, Int>,
        trackingDataResponse: OrderTrackingDataResponse?
    ): String {
        var eventCategory = ""

        // This runs for whatever status the response has; it does not check for DELIVERED first.
        // If payloadUpdateTime is missing, the delivery time is passed as "", and the category
        // depends on how OrderHelperFunctions treats that input.
        val status =
            OrderHelperFunctions.calculateOrderArrivalInfo(
                orderCreatedAt = trackingDataResponse?.posCreatedAtTimezone
                    ?: "",
                orderDeliveredAt = trackingDataResponse?.payloadUpdateTime
                    ?: "", storePromiseAndBufferTime = pair
            ).first

        // The when covers each ArrivalStatus value, and the ELSE branch leaves eventCategory as
        // "". An ELSE result therefore sends an empty EventCategory instead of a delayed one.
        when (status) {
            ArrivalStatus.ON_TIME -> {
                eventCategory =
                    EVENT_CATEGORY_ORDER_ON_TIME
            }

            ArrivalStatus.BEFORE_TIME -> {
                eventCategory =
                    EVENT_CATEGORY_ORDER_BEFORE_TIME
            }

            ArrivalStatus.DELAYED -> {
                eventCategory =
                    EVENT_CATEGORY_ORDER_DELAYED
            }

            ArrivalStatus.ELSE -> {
                // No category for any other status
            }
        }

        return eventCategory
    }


    /**
     * The one place the class talks to FirebaseAnalytics. Every public method ends by calling it
     * with RIDER_TRACKING as the event name, so events are told apart only by the Bundle contents.
     * It is internal, so other code in the same module can send a ready-made Bundle through the
     * same instance.
     */
    internal suspend fun logEvent(eventName: String, bundle: Bundle) {
        firebaseAnalytics.logEvent(eventName, bundle)
    }

    /**
     * Sends the arrival-time view event. It carries the tracking response's orderStatusName as
     * status, the derived order_state and delivery_time, and the caller's message under the
     * ArrivalTime title.
     */
    suspend fun logArrivalEstimationEvent(
        logFirebaseEventData: LogFirebaseEventData
    ) {
        // The whole body, including both timing helpers and the Bundle, runs on the IO dispatcher.
        // The caller resumes only after logEvent has returned.
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            // A missing order, store or store id becomes 0 because putInt needs a non-null Int.
            // The other fields stay nullable and are stored as null by putString.
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            // This method takes status from orderTrackingDataResponse.orderStatusName. The
            // rider-assigned and widget events take it from orderStatusDetails.orderStatus, so the
            // STATUS key can hold values from two different sources depending on the event.
            val status = logFirebaseEventData.orderTrackingDataResponse?.orderStatusName
            val message = logFirebaseEventData.message
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            // order_state uses almpBufferTime as the buffer, while delivery_time below uses the
            // parsed ETA. In the picked-up branch the two fields are therefore computed from
            // different inputs.
            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            // The ETA string is parsed here at the call site. For example, "15" becomes 15 and
            // then "15 mins" for a picked-up order, while null or "abc" becomes 0.
            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )

            // Keys come from the companion object, and all values except store_id are strings. A
            // repeated key in the same apply block would overwrite the earlier value, because
            // Bundle keeps one value per key.
            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(STATUS, status)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, message)
                putString(
                    TITLE,
                    TITLE_ARRIVAL_TIME
                )
                putString(DELIVERY_TIME, deliveryTime)
                putString(STORE_NAME, storeName)
            }
            // The event name is the same for every event in this class. Reports must separate them
            // by EventAction, EventLabel, EventCategory and title.
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends a view event for the call-rider pop-up. No timing helper is called, so the event has
     * no order_state, delivery_time or status keys. Only the order, user and store fields, the
     * message and the call pop-up title are sent.
     */
    suspend fun logCallDeliveryRiderSheetPopUpEvent(
        logFirebaseEventData: LogFirebaseEventData
    ) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val message = logFirebaseEventData.message
            val storeName = logFirebaseEventData.orderInfo?.store?.name


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, message)
                putString(
                    TITLE,
                    TITLE_RIDER_ASSIGNED_CALL_POP_UP
                )
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the result of the call-rider pop-up with the same keys and title as the pop-up view
     * event. Only EventAction differs, and it is chosen from actionType.
     */
    suspend fun logCallRiderEvent(
        logFirebaseEventData: LogFirebaseEventData, actionType: Int
    ) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val message = logFirebaseEventData.message
            val storeName = logFirebaseEventData.orderInfo?.store?.name


            val bundle = Bundle().apply {
                // Only actionType 1 maps to ClickedOnCallRider. Any other value, such as 0 or 2,
                // is logged as ClickedOnCross, so a new action code would be recorded as a close.
                putString(
                    EVENT_ACTION,
                    if (actionType == 1)
                        CLICK_CALL_RIDER
                    else
                        CLICK_ON_DIALOG_CROSS
                )

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, message)
                putString(
                    TITLE,
                    TITLE_RIDER_ASSIGNED_CALL_POP_UP
                )
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends a view event for the delivery-instruction pop-up. Its EventCategory is
     * AddInstructionsPopUp, taken from a constant named as a label, instead of TrackOrder, and it
     * has no title or timing keys.
     */
    suspend fun logDeliveryInstructionPopUpViewEvent(
        logFirebaseEventData: LogFirebaseEventData
    ) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val message = logFirebaseEventData.message
            val storeName = logFirebaseEventData.orderInfo?.store?.name


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_LABEL_ADD_INSTRUCTION_POP_UP
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, message)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends a rider-assigned event whose EventAction is the caller's actionName string as given.
     * It carries the same fields as logDriverAssignedEvent, so the two differ only in the action
     * value.
     */
    suspend fun logDriverAssignedActionsEvent(logFirebaseEventData: LogFirebaseEventData,actionName: String) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            // The message here comes from orderStatusDetails.orderStatusMsg, not from
            // logFirebaseEventData.message as in the arrival and pop-up events.
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val riderName = logFirebaseEventData.orderTrackingDataResponse?.riderName
            val ratings = logFirebaseEventData.ratings
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, actionName)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                putString(DELIVERY_PARTNER_NAME, riderName)
                // ratings goes in through putFloat. ratings must be a non-null Float, while the
                // rider name next to it may be null.
                putFloat(DELIVERY_PARTNER_RATINGS, ratings)
                putString(TITLE, TITLE_DRIVER_ASSIGNED)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the rider-assigned view event with EventAction view, the rider's name and rating, and
     * both timing fields derived the same way as in the other tracking events.
     */
    suspend fun logDriverAssignedEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val riderName = logFirebaseEventData.orderTrackingDataResponse?.riderName
            val ratings = logFirebaseEventData.ratings
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                putString(DELIVERY_PARTNER_NAME, riderName)
                putFloat(DELIVERY_PARTNER_RATINGS, ratings)
                putString(TITLE, TITLE_DRIVER_ASSIGNED)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the miscellaneous-title event for weather or festival delays. It has the
     * rider-assigned fields plus a comment chosen from orderIssue.
     */
    suspend fun logFestivalOrRainEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val riderName = logFirebaseEventData.orderTrackingDataResponse?.riderName
            val ratings = logFirebaseEventData.ratings
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )

            // RAINING maps to "Due to Rain" and FESTIVAL to "Due to Eid". Any other issue, or a
            // null orderIssue, gives an empty comment, which is still written under the comment
            // key.
            val comment = when (logFirebaseEventData.orderIssue) {
                OrderIssue.RAINING -> {
                    COMMENT_DUE_TO_RAIN
                }

                OrderIssue.FESTIVAL -> {
                    COMMENT_DUE_TO_EID
                }

                else -> {
                    ""
                }
            }

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                putString(DELIVERY_PARTNER_NAME, riderName)
                putFloat(DELIVERY_PARTNER_RATINGS, ratings)
                putString(TITLE, TITLE_MISCELLANEOUS)
                putString(COMMENT, comment)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the rating submission from the rating screen, with the rating as a float and the
     * reason and other-reason strings. Its EventCategory comes from the delivered-status mapping,
     * not from a fixed category.
     */
    suspend fun logGiveRiderRatingEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val ratings = logFirebaseEventData.ratings
            val riderReason = logFirebaseEventData.ratingReasons
            val otherReason = logFirebaseEventData.ratingOtherReason
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            // If the arrival status is ELSE, the category is "" and the event is still sent with
            // an empty EventCategory.
            val eventCategory = getOrderDeliveredStatus(
                pair = logFirebaseEventData.storeBufferPreTime,
                trackingDataResponse = logFirebaseEventData.orderTrackingDataResponse
            )

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_CLICK_SUBMIT)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putFloat(RIDER_RATING, ratings)
                putString(RIDER_RATING_REASONS, riderReason)
                putString(RIDER_RATING_OTHER_REASON, otherReason)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the home-widget click event. It uses the HomeScreen label and page type and the
     * HomeTrackOrderWidget category, and the SCREEN_NAME is still RiderTracking.
     */
    suspend fun logHomeWidgetOrderClickedEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_CLICK_ON_HOME_WIDGET_NOTIFICATION_AND_PIP_MODE)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_HOME_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_HOME_TRACK_ORDER_WIDGET
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, PAGE_TYPE_HOME_SCREEN)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                // Both future-order keys are always sent as empty strings here and in
                // logOrderStatusEvent. They are present in the event but carry no date or time.
                putString(FUTURE_ORDER_TIME, "")
                putString(FUTURE_ORDER_DATE, "")
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the affiliated-partner screen view. It carries the same fields as the rider-assigned
     * view, with the AffiliatedPartnerScreen title.
     */
    suspend fun logNonIntegratedPartnerEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val riderName = logFirebaseEventData.orderTrackingDataResponse?.riderName
            val ratings = logFirebaseEventData.ratings
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                putString(DELIVERY_PARTNER_NAME, riderName)
                putFloat(DELIVERY_PARTNER_RATINGS, ratings)
                putString(TITLE, TITLE_AFFILIATED_PARTNER_SCREEN)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the click from the notification tray. It uses the same ClickedOnWidget action as the
     * home widget, and the notification label, category, page type and screen name tell the two
     * sources apart.
     */
    suspend fun logNotificationAndPipModeClickedEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_CLICK_ON_HOME_WIDGET_NOTIFICATION_AND_PIP_MODE)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_NOTIFICATION_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_NOTIFICATION_TRAY
                )
                // The title is put before the ids here. The order of put calls has no effect on
                // the Bundle contents.
                putString(
                    TITLE,
                    TITLE_NOTIFICATION
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, NOTIFICATION_TRAY_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, PAGE_TYPE_NOTIFICATION_TRAY)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends an action on the order-delivered screen, with the caller's actionEvent string as
     * EventAction. The EventCategory comes from getOrderDeliveredStatus, which classifies the
     * order from the tracking response. The message comes from data.message, and the OrderStatus
     * title is used.
     */
    suspend fun logOrderDeliveredOnTimeBeforeTimeOrDelayedActionsEvent(data: LogFirebaseEventData,deliveryArrivalStatus : ArrivalStatus, actionEvent: String) {
        withContext(Dispatchers.IO) {
            val orderId = data.orderInfo?.orderId
            val userID = data.userDataModel?.userId
            val userType = data.userDataModel?.userTypeValue
            val storeID = data.orderInfo?.store?.storeId ?: 0
            val orderType = data.orderInfo?.orderType
            val orderStatusMessage = data.message
            val riderAvailability = data.isRiderAvailable
            val storeName = data.orderInfo?.store?.name

            val eventCategory = getOrderDeliveredStatus(
                pair = data.storeBufferPreTime,
                trackingDataResponse = data.orderTrackingDataResponse
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, actionEvent)

                putString(
                    EVENT_LABEL,
                    ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, orderStatusMessage)
                // The value written under this key is isRiderAvailable as given, passed to
                // putBoolean without change.
                putBoolean(IS_RIDER_NOT_AVAILABLE, riderAvailability)
                putString(TITLE, TITLE_ORDER_STATUS)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the submit event on the order-delivered screen with EventAction ClickedSubmit. It is
     * built like the actions variant, but its title is NotDeliveredYetPopUp instead of
     * OrderStatus.
     */
    suspend fun logOrderDeliveredOnTimeBeforeTimeOrDelayedEvent(data: LogFirebaseEventData,deliveryArrivalStatus : ArrivalStatus) {
        withContext(Dispatchers.IO) {
            val orderId = data.orderInfo?.orderId
            val userID = data.userDataModel?.userId
            val userType = data.userDataModel?.userTypeValue
            val storeID = data.orderInfo?.store?.storeId ?: 0
            val orderType = data.orderInfo?.orderType
            val orderStatusMessage = data.message
            val riderAvailability = data.isRiderAvailable
            val storeName = data.orderInfo?.store?.name

            val eventCategory = getOrderDeliveredStatus(
                pair = data.storeBufferPreTime,
                trackingDataResponse = data.orderTrackingDataResponse
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_CLICK_SUBMIT)

                putString(
                    EVENT_LABEL,
                    ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, orderStatusMessage)
                putBoolean(IS_RIDER_NOT_AVAILABLE, riderAvailability)
                putString(TITLE, ORDER_NOT_DELIVERED_POP_UP)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends an action from the not-delivered-yet pop-up, using actionName as the EventAction. It
     * uses the OrderDeliveredScreen label, where the two delivered-screen methods above use the
     * OrderDelivered label.
     */
    suspend fun logOrderNotDeliveredPopUpActionsEvent(logFirebaseEventData: LogFirebaseEventData,actionName: String) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.message
            val riderAvailability = logFirebaseEventData.isRiderAvailable
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val eventCategory = getOrderDeliveredStatus(
                pair = logFirebaseEventData.storeBufferPreTime,
                trackingDataResponse = logFirebaseEventData.orderTrackingDataResponse
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, actionName)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, orderStatusMessage)
                putBoolean(IS_RIDER_NOT_AVAILABLE, riderAvailability)
                putString(TITLE, ORDER_NOT_DELIVERED_POP_UP)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the view event for the not-delivered-yet pop-up. It matches the actions variant except
     * that EventAction is fixed to view.
     */
    suspend fun logOrderNotDeliveredPopUpClickedEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.message
            val riderAvailability = logFirebaseEventData.isRiderAvailable
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val eventCategory = getOrderDeliveredStatus(
                pair = logFirebaseEventData.storeBufferPreTime,
                trackingDataResponse = logFirebaseEventData.orderTrackingDataResponse
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, orderStatusMessage)
                putBoolean(IS_RIDER_NOT_AVAILABLE, riderAvailability)
                putString(TITLE, ORDER_NOT_DELIVERED_POP_UP)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the in-vicinity view event. Its fields are the same as the arrival-time event apart
     * from the InVicinity title, with status from the tracking response and both timing fields
     * derived.
     */
    suspend fun logOrderReachedAtLocationStatusEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val status = logFirebaseEventData.orderTrackingDataResponse?.orderStatusName
            val message = logFirebaseEventData.message
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(STATUS, status)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, message)
                putString(TITLE, TITLE_INVICINITY)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the main order-status view event. Besides the common tracking fields, it adds the
     * current-order mode, empty future-order fields, whether the map is visible and whether a
     * route has been drawn.
     */
    suspend fun logOrderStatusEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val status = logFirebaseEventData.orderTrackingDataResponse?.orderStatusName
            val message = logFirebaseEventData.message
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )


            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                // The mode is always CurrentOrder here; PREFER_MODE_FUTURE is not written by any
                // method shown in this class.
                putString(PREFFER_MODE, PREFER_MODE_CURRENT)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(STATUS, status)
                putString(ORDER_STATE, orderState)
                putString(FUTURE_ORDER_TIME, "")
                putString(FUTURE_ORDER_DATE, "")
                putString(MESSAGE, message)
                putString(ORDER_ID, orderId)
                // Both booleans are copied straight from the event data, so they reflect what the
                // caller set before this call, not a check made here.
                putBoolean(IS_MAP_VISIBLE, logFirebaseEventData.isTrackingEnabled)
                putString(TITLE, TITLE_ORDER_STATUS)
                putBoolean(IS_PATH_CREATED, logFirebaseEventData.isRouteGenerated)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the tracking-issue screen view with the rider fields. The comment is copied from
     * logFirebaseEventData.comment, unlike the festival event, which builds its comment from
     * orderIssue.
     */
    suspend fun logRiderTrackingIssueEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.orderStatusDetails?.orderStatusMsg
            val orderStatus = logFirebaseEventData.orderStatusDetails?.orderStatus
            val riderName = logFirebaseEventData.orderTrackingDataResponse?.riderName
            val ratings = logFirebaseEventData.ratings
            val comment = logFirebaseEventData.comment
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val orderState = checkOrderStatus(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.almpBufferTime
            )

            val deliveryTime = getDeliveryTime(
                delayInMin = logFirebaseEventData.storeBufferPreTime.first,
                beforeTimeInMin = logFirebaseEventData.storeBufferPreTime.second,
                response = logFirebaseEventData.orderTrackingDataResponse,
                almpBuffer = logFirebaseEventData.orderTrackingDataResponse?.eta?.toIntOrNull() ?: 0
            )

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_VIEW)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_CATEGORY_TRACK_ORDER
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(ORDER_STATE, orderState)
                putString(MESSAGE, orderStatusMessage)
                putString(DELIVERY_TIME, deliveryTime)
                putString(STATUS, orderStatus)
                putString(DELIVERY_PARTNER_NAME, riderName)
                putFloat(DELIVERY_PARTNER_RATINGS, ratings)
                putString(TITLE, TITLE_TRACKING_ISSUE_SCREEN)
                putString(COMMENT, comment)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the outcome of the delivery-instruction pop-up, including the chosen instruction text
     * and any free-text instruction, under the AddInstructionsPopUp category.
     */
    suspend fun logSendDeliveryInstructionsEvent(logFirebaseEventData: LogFirebaseEventData,actionType: Int) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val orderStatusMessage = logFirebaseEventData.message
            val selectedInstructions = logFirebaseEventData.selectedInstructions
            val otherInstructions = logFirebaseEventData.otherInstructions
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val bundle = Bundle().apply {
                // As in logCallRiderEvent, only actionType 1 counts as a submit. Every other value
                // is logged as ClickedOnCross.
                putString(EVENT_ACTION, if (actionType ==1) EVENT_ACTION_CLICK_ON_SUBMIT else EVENT_ACTION_CLICK_CLOSE_DIALOG)

                putString(
                    EVENT_LABEL,
                    ORDER_STATUS_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    EVENT_LABEL_ADD_INSTRUCTION_POP_UP
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_TRACKING)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(MESSAGE, orderStatusMessage)
                putString(SELECTED_INSTRUCTIONS, selectedInstructions)
                putString(OTHER_INSTRUCTIONS, otherInstructions)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends an action from the thank-you-for-rating pop-up. Only SUBMIT_BUTTON_CLICKED is logged
     * as ClickedOnGotIt, and any other BottomSheetActionType is logged as ClickedOnCross.
     */
    suspend fun logThankYouRatingPopUpOpenedActionsEvent(logFirebaseEventData: LogFirebaseEventData,actionType: BottomSheetActionType) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val eventCategory = getOrderDeliveredStatus(
                pair = logFirebaseEventData.storeBufferPreTime,
                trackingDataResponse = logFirebaseEventData.orderTrackingDataResponse
            )

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, if (actionType == BottomSheetActionType.SUBMIT_BUTTON_CLICKED) EVENT_ACTION_CLICK_ON_GOT_IT else EVENT_ACTION_CLICK_CLOSE_DIALOG)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(TITLE, TITLE_THANK_YOU_RATING_POPUP)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Sends the thank-you pop-up event with EventAction ClickedSubmit and the same keys, title and
     * delivered-status category as the actions variant.
     */
    suspend fun logThankYouRatingPopUpOpenedEvent(logFirebaseEventData: LogFirebaseEventData) {
        withContext(Dispatchers.IO) {
            val orderId = logFirebaseEventData.orderInfo?.orderId
            val userID = logFirebaseEventData.userDataModel?.userId
            val userType = logFirebaseEventData.userDataModel?.userTypeValue
            val storeID = logFirebaseEventData.orderInfo?.store?.storeId ?: 0
            val orderType = logFirebaseEventData.orderInfo?.orderType
            val storeName = logFirebaseEventData.orderInfo?.store?.name

            val eventCategory = getOrderDeliveredStatus(
                pair = logFirebaseEventData.storeBufferPreTime,
                trackingDataResponse = logFirebaseEventData.orderTrackingDataResponse
            )

            val bundle = Bundle().apply {
                putString(EVENT_ACTION, EVENT_ACTION_CLICK_SUBMIT)

                putString(
                    EVENT_LABEL,
                    EVENT_LABEL_ORDER_DELIVERED_SCREEN
                )
                putString(
                    EVENT_CATEGORY,
                    eventCategory
                )
                putString(ORDER_ID, orderId)
                putString(USER_ID, userID)
                putString(
                    USER_TYPE,
                    userType
                )
                putString(SCREEN_NAME, RIDER_RATING_SCREEN)
                putInt(STORE_ID, storeID)
                putString(ORDER_TYPE, orderType)
                putString(PAGE_TYPE, RIDER_TRACKING)
                putString(TITLE, TITLE_THANK_YOU_RATING_POPUP)
                putString(STORE_NAME, storeName)
            }
            logEvent(RIDER_TRACKING, bundle)
        }
    }

    /**
     * Holds both Bundle keys and the values written under them. Several names share a literal:
     * RIDER_TRACKING, RIDER_TRACKING_SCREEN and PAGE_RIDER_TRACKING are all "RiderTracking".
     * Changing one literal changes every event that uses that name, so check each method before
     * editing.
     */
    companion object {
        const val EVENT_ACTION = "EventAction"
        const val EVENT_LABEL = "EventLabel"
        const val EVENT_CATEGORY = "EventCategory"
        /**
         * Key names mix styles, such as "EventAction", "OrderId" and "user_id". Reports built on
         * these events match keys exactly, so a renamed key shows up as a new parameter rather
         * than an update.
         */
        const val MESSAGE = "message"
        const val IS_RIDER_NOT_AVAILABLE = "isRiderNotAvailable"

        const val PAGE_TYPE = "page_type"
        const val SCREEN_NAME = "screen_name"
        const val ORDER_STATE = "order_state"

        const val ORDER_VALUE = "value"
        const val ORDER_ID = "OrderId"
        const val USER_ID = "user_id"
        const val STORE_ID = "store_id"
        const val TITLE = "title"
        const val STATUS = "status"
        const val ORDER_TYPE = "order_type"
        const val USER_TYPE = "user_type"
        const val COMMENT = "comment"
        const val PREFFER_MODE = "preffer_mode"
        const val PREFER_MODE_CURRENT = "CurrentOrder"
        const val PREFER_MODE_FUTURE = "FutureOrder"


        /**
         * Values written under EventAction. The methods choose among these by an int code, a
         * BottomSheetActionType, or a caller-supplied string.
         */
        const val EVENT_ACTION_VIEW = "view"
        const val EVENT_ACTION_CLICK_ON_CALL_RIDER = "ClickedOnCallRider"
        const val EVENT_ACTION_CLICK_ON_GOT_IT = "ClickedOnGotIt"
        const val EVENT_ACTION_CLICK_ON_NOT_DELIVERED_YET = "ClickedOnNotDeliveredYet"
        const val EVENT_ACTION_CLICK_ON_SUBMIT = "ClickedOnSubmit"
        const val EVENT_ACTION_CLICK_ON_ADD_INSTRUCTIONS = "ClickedOnAddDeliveryInstructions"
        const val EVENT_ACTION_CLICK_ON_RIDER_RATINGS = "ClickedOnRatings"
        const val EVENT_ACTION_CLICK_ON_CALL_STORE = "ClickedOnCallStore"
        const val EVENT_ACTION_CLICK_ON_CHAT = "ClickedOnChat"
        const val EVENT_ACTION_CLICK_ON_CALL = "ClickedOnCall"
        const val EVENT_ACTION_CLICK_ON_HOME = "ClickedOnHome"
        const val EVENT_ACTION_CLICK_SUBMIT = "ClickedSubmit"
        /**
         * Shared by the home-widget and notification-tray click events, which are told apart only
         * by label, category and page type.
         */
        const val EVENT_ACTION_CLICK_ON_HOME_WIDGET_NOTIFICATION_AND_PIP_MODE =
            "ClickedOnWidget"
        const val EVENT_ACTION_CLICK_CLOSE_DIALOG = "ClickedOnCross"

        /**
         * ORDER_DELIVERED_SCREEN ("OrderDelivered") and EVENT_LABEL_ORDER_DELIVERED_SCREEN
         * ("OrderDeliveredScreen") are different labels. Each delivered-screen method picks one of
         * the two, so they group differently in reports.
         */
        const val ORDER_STATUS_SCREEN = "OrderStatusScreen"
        const val ORDER_DELIVERED_SCREEN = "OrderDelivered"
        const val ORDER_NOT_DELIVERED_POP_UP = "NotDeliveredYetPopUp"

        const val COMMENT_DUE_TO_RAIN = "Due to Rain"
        const val COMMENT_DUE_TO_EID = "Due to Eid"
        const val PAGE_TYPE_HOME_SCREEN = "HomeScreen"
        const val PAGE_TYPE_NOTIFICATION_TRAY = "NotificationTray"
        const val PAGE_RIDER_TRACKING = "RiderTracking"
        const val NOTIFICATION_TRAY_SCREEN = "NotificationTray"
        const val RIDER_TRACKING_SCREEN = "RiderTracking"
        const val RIDER_TRACKING = "RiderTracking"
        const val RIDER_RATING_SCREEN = "RiderRating"
        /**
         * These three strings are what checkOrderStatus returns for pre-pickup and delivered
         * orders. The picked-up branch returns an enum name instead.
         */
        const val ORDER_BEFORE_TIME = "BeforeTime"
        const val ORDER_ON_TIME = "OnTime"
        const val ORDER_DELAYED = "Delayed"
        const val ORDER_DELIVERY_TIME = "mins"
        const val EVENT_CATEGORY_NOTIFICATION_TRAY = "NotificationTray"
        const val EVENT_LABEL_NOTIFICATION_SCREEN = "NotificationScreen"
        const val EVENT_LABEL_HOME_SCREEN = "HomeScreen"
        const val EVENT_LABEL_ORDER_DELIVERED_SCREEN = "OrderDeliveredScreen"
        const val EVENT_LABEL_ADD_INSTRUCTION_POP_UP = "AddInstructionsPopUp"
        const val EVENT_CATEGORY_TRACK_ORDER = "TrackOrder"
        const val EVENT_CATEGORY_HOME_TRACK_ORDER_WIDGET = "HomeTrackOrderWidget"
        /**
         * The ON_TIME and BEFORE_TIME categories exist under two names each with equal values.
         * getOrderDeliveredStatus uses the EVENT_CATEGORY_ORDER_* pair, so changing only the
         * *_DELIVERED_* pair does not affect the events sent here.
         */
        const val EVENT_CATEGORY_ORDER_DELIVERED_ON_TIME = "OrderDeliveredOnTime"
        const val EVENT_CATEGORY_ORDER_DELIVERED_BEFORE_TIME = "OrderDeliveredBeforeTime"
        const val EVENT_CATEGORY_ORDER_ON_TIME = "OrderDeliveredOnTime"
        const val EVENT_CATEGORY_ORDER_BEFORE_TIME = "OrderDeliveredBeforeTime"
        const val EVENT_CATEGORY_ORDER_DELAYED = "OrderDelayed"

        /**
         * Values for the title key. Each event method writes at most one of these, and some
         * events, such as the instruction pop-up view, write none.
         */
        const val TITLE_ARRIVAL_TIME = "ArrivalTime"
        const val TITLE_ORDER_STATUS = "OrderStatus"
        const val TITLE_NOTIFICATION = "Notification"
        const val TITLE_DRIVER_ASSIGNED = "RiderAssigned"
        const val TITLE_RIDER_ASSIGNED_CALL_POP_UP = "RiderAssignedCallPopup"
        const val TITLE_THANK_YOU_RATING_POPUP = "ThanksForRatingPopUp"
        const val TITLE_AFFILIATED_PARTNER_SCREEN = "AffiliatedPartnerScreen"
        const val TITLE_TRACKING_ISSUE_SCREEN = "TrackingIssueScreen"
        const val TITLE_INVICINITY = "InVicinity"
        const val TITLE_ORDER_ON_TIME = "OnTime"
        const val TITLE_ORDER_BEFORE_TIME = "BeforeTime"
        const val TITLE_ORDER_DELAY = "Delay"
        const val TITLE_THANKS_FOR_RATING_POPUP = "ThanksForRatingPopUp"
        const val TITLE_MISCELLANEOUS = "Miscellaneous"


        const val IS_PATH_CREATED = "is_path_created"
        const val FUTURE_ORDER_TIME = "future_order_time"
        const val FUTURE_ORDER_DATE = "future_order_date"
        const val IS_MAP_VISIBLE = "IsMapVisible"
        const val RIDER_RATING = "ratings"
        const val RIDER_RATING_REASONS = "reason"
        const val RIDER_RATING_OTHER_REASON = "other_reason"
        const val DELIVERY_PARTNER_NAME = "delivery_partner_name"
        const val DELIVERY_PARTNER_RATINGS = "delivery_partner_ratings"
        /**
         * These two have the same values as EVENT_ACTION_CLICK_ON_CALL_RIDER and
         * EVENT_ACTION_CLICK_CLOSE_DIALOG. The call-rider event uses these names, while the
         * instruction and thank-you events use the EVENT_ACTION_* ones.
         */
        const val CLICK_CALL_RIDER = "ClickedOnCallRider"
        const val CLICK_ON_DIALOG_CROSS = "ClickedOnCross"

        /**
         * Holds the text built by getDeliveryTime, such as "12 mins" or an empty string.
         */
        const val DELIVERY_TIME = "delivery_time"

        const val STORE_NAME = "store_name"

        const val SELECTED_INSTRUCTIONS = "selected_instructions"

        const val OTHER_INSTRUCTIONS = "other_instructions"

    }
}
