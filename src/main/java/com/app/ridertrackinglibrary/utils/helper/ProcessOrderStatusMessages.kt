/*
 * Turns an order's status into the texts shown to the customer by picking one configured
 * OrderStatus for the case, then its cash-on-delivery or card variant.
 * getThankYouPagePrepTextModel reads only the delivery section of ThankYouPagePrepTextModel. It
 * chooses a status from the rider state and the hold, geofence and reached flags, then copies the
 * three texts into a new OrderStatusDetails with an empty image URL. Some cases also fill ${Rider}
 * or ${min} placeholders. The public getOrderStatusDetails instead picks a section by service type
 * through getOrderStatusMap, then looks up the history status within it, and no state is kept
 * between calls.
 */
package com.app.ridertrackinglibrary.utils.helper

import com.sydevan.me.data.model.DineInTableNo
import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.torlevex.api.model.config.OrderStatus
import com.torlevex.api.model.config.OrderStatusDetails
import com.torlevex.api.model.config.OrderStatusMap
import com.torlevex.api.model.config.ThankYouPagePrepTextModel
import com.torlevex.api.model.order.OrderHistoryList

object ProcessOrderStatusMessages {



    /**
     * Maps a rider-side status to customer texts from deliveryOrder; the flags only matter for the
     * branches that read them, so callers may leave the rest at their defaults.
     */
    fun getThankYouPagePrepTextModel(
        orderStatus: RiderOrderStatusEnum?,
        model: ThankYouPagePrepTextModel?,
        isCod: Boolean = false,
        minutes: Int = 0,
        riderName: String = "",
        isGeofenceIn: Boolean = false,
        isOnHold: Boolean = false,
        isRiderReached: Boolean = false,
    ): OrderStatusDetails {

        // A details object is always built, with null texts when no configuration matches
        return when (orderStatus) {
            // SEEN reuses the assigned-not-on-hold configuration, so a seen order and an assigned
            // order that is not on hold show identical texts.
            RiderOrderStatusEnum.SEEN -> {
                getOrderStatusDetails(
                    model?.deliveryOrder?.assignedNotHoldStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg,
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            RiderOrderStatusEnum.SCANNED -> {
                getOrderStatusDetails(
                    model?.deliveryOrder?.scannedStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg,
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            // Hold is checked first and geofence only matters while on hold: isOnHold=false with
            // isGeofenceIn=true still yields assignedNotHoldStatus.
            RiderOrderStatusEnum.ASSIGNED -> {
                val statsDetails = when{
                    (isOnHold && isGeofenceIn) -> {
                        getOrderStatusDetails(model?.deliveryOrder?.onHoldAssignedGeofenceInStatus, isCod)
                    }
                    (isOnHold && !isGeofenceIn) -> {
                        getOrderStatusDetails(model?.deliveryOrder?.onHoldAssignedGeofenceOutStatus, isCod)
                    }
                    else ->{
                        getOrderStatusDetails( model?.deliveryOrder?.assignedNotHoldStatus, isCod)
                    }
                }
                statsDetails.let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg,
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            // Same three-way choice as ASSIGNED, but reading the unassigned configuration entries.
            RiderOrderStatusEnum.UNASSIGNED -> {
                val statsDetails = when{
                    (isOnHold && isGeofenceIn) -> {
                        getOrderStatusDetails(model?.deliveryOrder?.onHoldUnassignedGeofenceInStatus, isCod)
                    }
                    (isOnHold && !isGeofenceIn) -> {
                        getOrderStatusDetails(model?.deliveryOrder?.onHoldUnassignedGeofenceOutStatus, isCod)
                    }
                    else ->{
                        getOrderStatusDetails( model?.deliveryOrder?.unAssignedNotHoldStatus, isCod)
                    }
                }
                statsDetails.let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg,
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            // isRiderReached takes priority over the geofence flag: reached=true with
            // isGeofenceIn=false still picks riderReachedStatus, the same entry
            // CUSTOMER_GEO_FENCE_IN uses.
            RiderOrderStatusEnum.ORDER_PICKED -> {
                val statsDetails = if(isRiderReached){
                 getOrderStatusDetails(
                    model?.deliveryOrder?.riderReachedStatus,
                    isCod
                )
            }else if(isGeofenceIn) {
                getOrderStatusDetails(
                    model?.deliveryOrder?.pickedUpGeoFenceInStatus,
                    isCod
                )
            } else {
                getOrderStatusDetails(
                    model?.deliveryOrder?.pickedUpGeoFenceOutStatus,
                    isCod
                )
            }
                statsDetails.let {
                    // The escaped "\${Rider}" matches the literal text ${Rider}; every occurrence
                    // in both message and sub-message becomes riderName, so the default empty name
                    // simply removes the placeholder.
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg?.let { msg ->
                            msg.replace("\${Rider}", riderName)
                        },
                        orderStatusSubMsg = it?.orderStatusSubMsg?.let { sub ->
                            sub.replace("\${Rider}", riderName)
                        }
                    )
                }
            }

            // Leaving the store geofence shows the out-for-delivery texts, with the rider name
            // filled into both lines.
            RiderOrderStatusEnum.STORE_GEO_FENCE_OUT -> {
                getOrderStatusDetails(
                    model?.deliveryOrder?.outForDeliveryStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg?.let { msg ->
                            msg.replace("\${Rider}", riderName)
                        },
                        orderStatusSubMsg = it?.orderStatusSubMsg?.let { sub ->
                            sub.replace("\${Rider}", riderName)
                        }
                    )
                }
            }

            // Only the main message gets the rider name; the sub-message is passed through
            // untouched, so a ${Rider} there stays as literal text.
            RiderOrderStatusEnum.CUSTOMER_GEO_FENCE_IN -> {
                getOrderStatusDetails(
                    model?.deliveryOrder?.riderReachedStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg?.let { msg ->
                            msg.replace("\${Rider}", riderName)
                        },
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            // ${min} in the main message becomes the minutes value, e.g. minutes=12 turns "in
            // ${min} mins" into "in 12 mins"; with the default 0 it reads "in 0 mins".
            RiderOrderStatusEnum.DELIVERED -> {
                getOrderStatusDetails(
                    model?.deliveryOrder?.deliveredStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg?.let { msg ->
                            msg.replace("\${min}", minutes.toString())
                        },
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            RiderOrderStatusEnum.ORDER_CANCELLED -> {
                getOrderStatusDetails(
                    model?.deliveryOrder?.canceledStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg,
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }

            else -> {
                // Reached for a null status and for any enum value not listed above; it falls back
                // to the unassigned, not-on-hold texts.
                getOrderStatusDetails(
                    model?.deliveryOrder?.unAssignedNotHoldStatus,
                    isCod
                ).let {
                    OrderStatusDetails(
                        imageUrl = "",
                        orderStatus = it?.orderStatus,
                        orderStatusMsg = it?.orderStatusMsg,
                        orderStatusSubMsg = it?.orderStatusSubMsg
                    )
                }
            }
        }
    }

    /**
     * Selects codDetail for cash on delivery and cardDetail otherwise; a null status gives null,
     * which the callers above turn into a details object with null texts.
     */
    private fun getOrderStatusDetails(status: OrderStatus?, isCod: Boolean) =
        if (isCod) status?.codDetail
        else status?.cardDetail

    /**
     * History-screen variant: the service type selects the configuration section first, and null
     * is returned when no section matches or the status is null.
     */
    fun getOrderStatusDetails(
        status: OrderHistoryList.OrderStatus?,
        isCod: Boolean,
        serviceType: String?,
        model: ThankYouPagePrepTextModel?,
        no: DineInTableNo? = null
    ): OrderStatusDetails? {
        val statsMap = getOrderStatusMap(serviceType,model,no)
        if(statsMap == null || status == null) return null

        // Built on every call; history statuses without an entry here look up to null, and
        // ON_THE_WAY reads the out-for-delivery configuration.
        val singOrderStatus = mapOf(
            OrderHistoryList.OrderStatus.PENDING to statsMap.pendingStatus,
            OrderHistoryList.OrderStatus.BEING_PREPARED to statsMap.beingPreparedStatus,
            OrderHistoryList.OrderStatus.CONFIRMED to statsMap.confirmedStatus,
            OrderHistoryList.OrderStatus.READY to statsMap.readyStatus,
            OrderHistoryList.OrderStatus.ON_THE_WAY to statsMap.outForDeliveryStatus,
            OrderHistoryList.OrderStatus.DELIVERED to statsMap.deliveredStatus,
            OrderHistoryList.OrderStatus.CANCELED to statsMap.canceledStatus,
           )[status]
        // Same payment split as the private helper: the cash-on-delivery detail when isCod is
        // true, the card detail otherwise.
        if(isCod){
            return singOrderStatus?.codDetail
        }else{
            return singOrderStatus?.cardDetail
        }
    }
    /**
     * Resolves which OrderStatusMap a service type uses; returns null for a null model, an unknown
     * service type or a missing section.
     */
    fun getOrderStatusMap(
        serviceType: String?,
        model: ThankYouPagePrepTextModel?,
        no: DineInTableNo? = null
    ): OrderStatusMap? {
        // Only DINEIN is matched ignoring case; the other types go through an exact map lookup, so
        // "delivery" in lower case or a null type yields null.
        return if("DINEIN".equals(serviceType, ignoreCase = true)){
            val dineInOrder = model?.dineInOrder
            // Table service applies only when the table-number setting is both enabled and
            // mandatory (both equal to 1); a null setting or either flag not 1 falls back to self
            // service.
            if(no!= null && no.enabled == 1 && no.mandatory == 1){
                dineInOrder?.tableService
            }else{
                dineInOrder?.selfService
            }

        }else {
            // STORE has no section of its own and shares the pickup configuration.
            mapOf(
                "CARHOP" to model?.carhopOrder,
                "DELIVERY" to model?.deliveryOrder,
                "PICKUP" to model?.pickupOrder,
                "DRIVETHRU" to model?.driveThruOrder,
                "STORE" to model?.pickupOrder
            )[serviceType]
        }

    }
}
