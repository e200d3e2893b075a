/*
 * Holds one order's live tracking snapshot as parsed from JSON: rider identity and position, store
 * and delivery coordinates, timing values, and partner and geofence flags. Coordinates, speed,
 * heading and ETA arrive as strings, so they must be parsed before use, and only the two status
 * fields can be reassigned after parsing.
 */
package com.app.ridertrackinglibrary.entity.response

import com.app.ridertrackinglibrary.entity.RiderOrderStatusEnum
import com.app.ridertrackinglibrary.utils.helper.OrderStatusTypeAdapter
import com.google.gson.annotations.Expose
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.torlevex.api.model.order.OrderHistoryList

/**
 * Because every parameter has a default, Kotlin also emits a no-argument constructor, so Gson
 * keeps these defaults for absent keys: a missing prepTime stays 0 and a missing brand stays
 * empty, while an explicit JSON null still yields null. The status id goes through
 * OrderStatusTypeAdapter, and almpStoreId is read from the key tmpKey1.
 */
data class OrderTrackingDataResponse(
    val URL: String? = null,
    val accuracy: String? = null,
    val almpOrderId: String? = null,
    @JsonAdapter(OrderStatusTypeAdapter::class) var almpStatusId: RiderOrderStatusEnum? = null,
    val brandId: String? = null,
    val countryId: String? = null,
    val createdAtTimezone: String? = null,
    val customerName: String? = null,
    val customerPhone: String? = null,
    val deliveryLocationLat: String? = null,
    val deliveryLocationLng: String? = null,
    val eta: String? = null,
    val externalOrderId: String? = null,
    val heading: String? = null,
    val inTransit: Boolean? = null,
    val isClubbedOrder: Boolean? = null,
    val isIntegratedPartner: Boolean? = null,
    val isNonIntegratedPartner: Boolean? = null,
    val isCustomerGeofenceIn: Boolean? = null,
    val isOrderOnHold: Boolean? = null,
    val isStoreGeoFenceIn: Boolean? = null,
    val orderId: String? = null,
    val orderPosId: String? = null,
    val orderSourceId: String? = null,
    val orderSourceName: String? = null,
    val orderStatusName: String? = null,
    val plannedDeliveryTimezone: String? = null,
    val posCreatedAtTimezone: String? = null,
    val lastCoordinatesUpdated: String? = null,
    val payloadUpdateTime: String? = null,
    val trackId: String? = null,
    val riderId: String? = null,
    val riderLatitude: String? = null,
    val riderLongitude: String? = null,
    val riderName: String? = null,
    val riderPhone: String? = null,
    val speed: String? = null,
    val storeBSPNumber: String? = null,
    val storeId: String? = null,
    val storeLocationLat: String? = null,
    val storeLocationLng: String? = null,
    @Expose @SerializedName("tmpKey1") val almpStoreId: String? = null,
    val brand: String? = "",
    val country: String? = "",
    val inKitchenTime: Long? = 0,
    val orderRef: String? = "",
    var orderStatus: OrderHistoryList.OrderStatus? = null,
    val prepTime: Int? = 0,
    val timestamp: Long? = 0
)
