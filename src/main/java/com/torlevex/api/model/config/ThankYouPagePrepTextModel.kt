/*
 * Holds thank-you page preparation text for each order type, keyed in JSON as "DINEIN", "DELIVERY"
 * and so on. The four non-dine-in types share OrderStatusMap; the order-delay and after-finish
 * entries are declared non-null.
 */
package com.torlevex.api.model.config

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ThankYouPagePrepTextModel(
        @SerializedName("DINEIN") val dineInOrder: DineInOrderText?,
        @SerializedName("DRIVETHRU") val driveThruOrder: OrderStatusMap?,
        @SerializedName("CARHOP") val carhopOrder: OrderStatusMap?,
        @SerializedName("PICKUP") val pickupOrder: OrderStatusMap?,
        @SerializedName("DELIVERY") val deliveryOrder: OrderStatusMap?,
        @SerializedName("ORDER_DELAY") val orderDelay: OrderStatusDetails,
        @SerializedName("AFTER_ORDER_FINISHED") val afterOrderFinished: AfterOrderFinish

) : Parcelable
