/*
 * Holds state for one tracking session that different screens share: rider name and phone, partner
 * flags, launch-source flags, rider rating, order info and the latest tracking response. Values go
 * in through setters and come out through get-prefixed read-only properties.
 * setFirebaseTrackingInfo fills the rider and partner fields from a single response, turning nulls
 * into empty strings or false, and keeps that response. Nothing here is observable, so a reader
 * sees only what was set before it reads.
 */
package com.app.ridertrackinglibrary.viewmodel

import androidx.lifecycle.ViewModel
import com.app.ridertrackinglibrary.entity.response.OrderTrackingDataResponse
import com.torlevex.api.model.checkoutapi.OrderInfo

class SharedViewModel : ViewModel() {

    private var riderName: String = ""

    private var riderPhoneNo: String = ""

    private var isIntegratedPartner: Boolean = false

    private var isNonIntegratedPartner: Boolean = false

    private var isFromNotificationClick: Boolean = false

    private var isFromHomeWidgetClick: Boolean = false

    private var orderInfo: OrderInfo? = null

    /**
     * Stays 0 until setRiderRating is called.
     */
    private var riderRating: Float = 0F

    private var orderTrackingDataResponse: OrderTrackingDataResponse? = null

    val getRiderName: String
        get() = riderName

    val getRiderPhoneNo: String
        get() = riderPhoneNo

    val getIsNonIntegratedPartner: Boolean
        get() = isNonIntegratedPartner

    val getIsFromNotificationClick: Boolean
        get() = isFromNotificationClick

    val getIsFromHomeWidgetClick: Boolean
        get() = isFromHomeWidgetClick

    val getRiderRating: Float
        get() = riderRating

    val getOrderTrackingDataResponse: OrderTrackingDataResponse?
        get() = orderTrackingDataResponse

    val sharedOrderInfoData: OrderInfo? get() = orderInfo

    fun setSharedOrderInfoData(orderInfo: OrderInfo?) {
        this.orderInfo = orderInfo
    }

    fun setIsFromNotificationClick(isFromNotificationClick: Boolean) {
        this.isFromNotificationClick = isFromNotificationClick
    }

    fun setIsFromHomeWidgetClick(isFromHomeWidgetClick: Boolean) {
        this.isFromHomeWidgetClick = isFromHomeWidgetClick
    }

    fun setRiderRating(riderRating: Float) {
        this.riderRating = riderRating
    }

    /**
     * Overwrites all five response-derived fields together, so a later response whose riderName is
     * null resets the name to "" rather than keeping the previous rider's name.
     */
    fun setFirebaseTrackingInfo(orderTrackingDataResponse: OrderTrackingDataResponse) {
        this.riderName = orderTrackingDataResponse.riderName ?: ""
        this.riderPhoneNo = orderTrackingDataResponse.riderPhone ?: ""
        this.isIntegratedPartner = orderTrackingDataResponse.isIntegratedPartner ?: false
        this.isNonIntegratedPartner = orderTrackingDataResponse.isNonIntegratedPartner ?: false
        this.orderTrackingDataResponse = orderTrackingDataResponse
    }
}
